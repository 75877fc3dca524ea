/*
 * Forwards activity lifecycle events to an ActivityTracker. On start it stores a weak reference to
 * the activity and posts onResume to the window's root view, so the initializer runs after that
 * view handles the posted message. On destroy it reports a final destruction or a hiding, keyed by
 * the activity's hash code.
 */
package app.campaign

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityLifecycleTracker(private val tracker: ActivityTracker) : Application.ActivityLifecycleCallbacks {

  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
  }

  override fun onActivityStarted(activity: Activity) {
    val activityHolder = WeakReference(activity)
    tracker.activity = activityHolder
    activityHolder.get()?.window?.decorView?.rootView?.post {
      tracker.initializer()?.onResume(activityHolder)
    }
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityStopped(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityDestroyed(activity: Activity) {
    val isFinishing = activity.isFinishing
    val initializer = tracker.initializer()
    // isFinishing is false when Android destroys an activity for a configuration change, so that
    // case is reported as hidden rather than destroyed.
    if (isFinishing) initializer?.onActivityDestroyed(activity.hashCode())
    else initializer?.onActivityHidden(activity.hashCode())
  }
}
