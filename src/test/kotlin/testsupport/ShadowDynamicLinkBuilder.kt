package testsupport

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.ShortDynamicLink
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Robolectric's host has no Google Play services, whose Dynamic Links service shortens a link;
 * the long form of the same dynamic link, which the library builds on the device itself, stands
 * in for the short one. Named in robolectric.properties, for every test.
 */
@Implements(DynamicLink.Builder::class)
class ShadowDynamicLinkBuilder {

    @RealObject
    private lateinit var builder: DynamicLink.Builder

    @Implementation
    fun buildShortDynamicLink(suffix: Int): Task<ShortDynamicLink> {
        val link = builder.buildDynamicLink().uri
        return Tasks.forResult(object : ShortDynamicLink {
            override fun getShortLink(): Uri = link
            override fun getPreviewLink(): Uri? = null
            override fun getWarnings(): List<ShortDynamicLink.Warning> = emptyList()
        })
    }
}
