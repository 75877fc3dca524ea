package testsupport

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric's host has no Google Play services, whose measurement service answers Firebase
 * Analytics' app instance id on a device; without it the id's task never completes, and the
 * request headers that wait for it (ConnectivityInterceptor) block every API call. Here the id
 * comes back at once, empty, as when analytics collection is off. Named in robolectric.properties.
 */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    @Implementation
    fun getAppInstanceId(): Task<String?> = Tasks.forResult(null)
}
