/*
 * Holds the current Activity through a weak reference. activity reads through that reference and
 * returns null once it is cleared or unset.
 */
package app.campaign

import android.app.Activity

import java.lang.ref.WeakReference

class CurrentActivityHelper {
    init {
        BlurUtils.noOpInitHook(Int.Companion)
    }

    var activityRef: WeakReference<Activity> = WeakReference(null)
    var activityHash: Int = 0

    val activity: Activity?
        get() = activityRef.get()

    /**
     * activityHash is updated only for a non-null referent, so passing an empty reference keeps
     * the previous hash.
     */
    fun setActivity(activity: WeakReference<Activity>) {
        this.activityRef = activity
        val ref = activity.get()
        if (ref != null) {
            activityHash = ref.hashCode()
        }
    }
}
