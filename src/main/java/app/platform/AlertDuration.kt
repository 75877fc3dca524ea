/*
 * Maps each ToastDuration to its Material snackbar length constant; a new ToastDuration entry
 * needs its own branch here.
 */
package app.platform

import app.util2.ToastDuration
import com.google.android.material.snackbar.BaseTransientBottomBar

fun ToastDuration.toNativeValue(): Int {
    return when (this) {
        ToastDuration.DEFAULT -> BaseTransientBottomBar.LENGTH_SHORT
        ToastDuration.LONG -> BaseTransientBottomBar.LENGTH_LONG
        ToastDuration.INDEFINITE -> BaseTransientBottomBar.LENGTH_INDEFINITE
    }
}
