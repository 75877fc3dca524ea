package testsupport

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric's host has no Google Play services, whose measurement service hands out the app
 * instance id; its task never ends there, and every request the app sends waits for it (the
 * ConnectivityInterceptor's id headers). On the host there is no id: the headers are left out, as
 * the app does when the id is missing. Named in robolectric.properties, for every test.
 */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    @Implementation
    fun getAppInstanceId(): Task<String?> = Tasks.forResult(null)
}
