/*
 * Runs the Play in-app review in two asynchronous steps: it requests review info, then launches
 * the flow on the given activity, and reports through the success or error callback.
 */
package app.util2

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object InAppReviewHelper {

    fun requestReview(context: Context, activity: Activity, success: () -> Unit, error: (Exception) -> Unit) {
        val manager = ReviewManagerFactory.create(context)
        manager.requestReviewFlow().addOnCompleteListener { infoTask ->
            handleReviewInfo(manager, activity, success, error, infoTask)
        }
    }

    private fun handleReviewInfo(
        manager: ReviewManager,
        activity: Activity,
        success: () -> Unit,
        error: (Exception) -> Unit,
        infoTask: Task<*>
    ) {
        if (infoTask.isSuccessful) {
            // On success the task result is cast to ReviewInfo for the launch.
            val reviewInfo = infoTask.result as ReviewInfo
            manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener {
                onReviewComplete(success, it)
            }
        } else {
            // A failed request that carries no exception calls neither callback.
            infoTask.exception?.let { exception ->
                error(exception)
            }
        }
    }

    /**
     * Success fires whenever the launch task completes, whatever its outcome.
     */
    private fun onReviewComplete(success: () -> Unit, it: Task<*>) {
        success()
    }
}
