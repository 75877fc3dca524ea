/*
 * Helpers for device naming, time in seconds, empty-state views and email checks, with the
 * AppUtils object forwarding each call to the top-level function of the same name. showEmptyState
 * and hideEmptyState find the empty-state view by the same tag string, so the view one adds is the
 * one the other removes.
 */
package app.util2

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.PatternsCompat
import app.resources2.IdIds
import device.DeviceInfo
import java.util.Locale

/**
 * Example: manufacturer "samsung" with model "SM-G991B" gives "Samsung SM-G991B", while a model
 * already starting with the manufacturer is kept as is. A null model gives "".
 */
fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER.replaceFirstChar {
        it.uppercase(Locale.ROOT)
    }
    return DeviceInfo.getModel()?.replaceFirstChar {
        it.uppercase(Locale.ROOT)
    }?.let {
        if (it.startsWith(manufacturer, ignoreCase = true)) it else String.format(
            "%s %s",
            manufacturer,
            it
        )
    } ?: ""
}

/**
 * Integer division drops the milliseconds, so 1999 ms gives 1.
 */
fun currentTimeSeconds() = System.currentTimeMillis() / 1000

fun showEmptyState(parent: ViewGroup, emptyState: Outcome) {
    val emptyStateContainerTag = "lanrevexEmptyStateView"
    // A view with this tag already in the hierarchy means nothing is added, so repeated calls
    // never stack views.
    if (parent.findViewWithTag<View?>(emptyStateContainerTag) != null) {
        return
    }

    // The view is inflated without a root, so the layout's own root params are dropped, and
    // MATCH_PARENT is set when adding.
    val view = LayoutInflater.from(parent.context).inflate(getEmptyStateLayout(emptyState), null)
    view.tag = emptyStateContainerTag
    parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

fun hideEmptyState(parent: ViewGroup) {
    // This literal must equal the tag set in showEmptyState, or the view is never found.
    val emptyStateView = parent.findViewWithTag<View>("lanrevexEmptyStateView")
    emptyStateView?.let {
        parent.removeView(it)
    }
}

fun isValidEmail(email: String?): Boolean {
    // Null or blank input returns false before the pattern runs.
    return !email.isNullOrBlank() && PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
}

fun getEmptyStateLayout(outcome: Outcome): Int {
    return when(outcome) {
        Outcome.Empty -> IdIds.emptyStateLayout
    }
}

/**
 * The helpers above under the AppUtils name that most of their callers use.
 */
object AppUtils {
    fun getDeviceName() = app.util2.getDeviceName()

    fun currentTimeSeconds() = app.util2.currentTimeSeconds()

    fun showEmptyState(parent: ViewGroup, emptyState: Outcome) = app.util2.showEmptyState(parent, emptyState)

    fun hideEmptyState(parent: ViewGroup) = app.util2.hideEmptyState(parent)

    fun isValidEmail(email: String?) = app.util2.isValidEmail(email)
}
