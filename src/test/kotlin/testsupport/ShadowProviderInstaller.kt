package testsupport

import android.content.Context
import com.google.android.gms.security.ProviderInstaller
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric's host has no Google Play services, whose security-provider update App's start
 * asks for; the host JVM's own TLS provider stands in, so the rest of the start (emoji, images,
 * Places) goes on as on a device. Named in robolectric.properties, for every test.
 */
@Implements(ProviderInstaller::class)
class ShadowProviderInstaller {
    companion object {
        @JvmStatic
        @Implementation
        fun installIfNeeded(context: Context) = Unit
    }
}
