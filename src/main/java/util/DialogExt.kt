package util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog tagged with its class name, unless the manager has already saved its state
 * (showing then would throw).
 */
fun showDialog(fm: FragmentManager, dialog: DialogFragment) = dialog.showDialog(fm, dialog.javaClass.simpleName)

/**
 * Shows the dialog over the activity; an activity without fragments shows nothing.
 */
@JvmName("showDialogOn")
fun showDialog(activity: Activity, dialog: DialogFragment) = activity.showDialog(dialog)

fun Activity.showDialog(dialog: DialogFragment) {
    (this as? FragmentActivity)?.let { showDialog(it.supportFragmentManager, dialog) }
}

/** Shows the dialog as a child of the fragment, so it goes with the fragment. */
fun Fragment.showDialog(dialog: DialogFragment) = showDialog(childFragmentManager, dialog)

fun DialogFragment.showDialog(fm: FragmentManager, tag: String) {
    if (!fm.isStateSaved) show(fm, tag)
}

/**
 * Hides the soft keyboard once the click that asked for it has been handled.
 */
fun View.hideKeyboardLater() {
    post {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }
}
