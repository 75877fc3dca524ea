/*
 * Callable check, read fresh each call, that the view is visible and enabled.
 */
package app.util2

import android.view.View

class VisibleEnabledCallback(private val view : View) : () -> Boolean {
    override fun invoke(): Boolean = view.visibility == View.VISIBLE && view.isEnabled
    
}
