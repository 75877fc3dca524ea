/*
 * Caches the Firebase app instance id. fetchAppInstanceId calls update only while the cache is
 * null. update blocks an IO thread on the Firebase task and reports failures, leaving the cache
 * unchanged, so a later fetch tries again.
 */
package analytics

import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.core.ErrorReporter

class AnalyticsManager(private val logger : ErrorReporter) {
    private var firebaseAppInstanceId : String? = null

    suspend fun fetchAppInstanceId() : String? = coroutineScope {
        if(firebaseAppInstanceId == null) {
            update()
        }
        firebaseAppInstanceId
    }

    suspend fun update() {
        withContext(Dispatchers.IO) {
            try {
                // Blocks until the Firebase task completes
                firebaseAppInstanceId = Tasks.await(AnalyticsServices.firebaseAnalytics.appInstanceId)
            } catch(e : Exception) {
                logger.reportError(e)
            }
        }
    }
}
