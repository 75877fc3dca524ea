/*
 * Registered as activity lifecycle callbacks, it remembers the activity most recently created or
 * resumed and counts how many are resumed. Only create, resume and pause change its state.
 */
package app.util2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    var currentActivity: Activity? = null
        private set

    /**
     * Goes up on each resume and down on each pause. For example, A resumes (1), A pauses (0), B
     * resumes (1).
     */
    private var startedCount = 0

    /**
     * True while some activity sits between onActivityResumed and onActivityPaused.
     */
    val hasStartedActivity: Boolean
        get() = startedCount > 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(
            ActivityLifecycleTracker::class.java.simpleName,
            "Activity created: ${activity.javaClass.simpleName}"
        )
        // Set on create as well as resume, so a new activity is current before it resumes.
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d(
            ActivityLifecycleTracker::class.java.simpleName,
            activity.javaClass.simpleName
        )
        currentActivity = activity

        startedCount++
    }

    override fun onActivityPaused(activity: Activity) {
        startedCount -= 1
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
