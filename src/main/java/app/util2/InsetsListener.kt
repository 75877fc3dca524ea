/*
 * Turns inset dispatches into keyboard show/hide events: the callback fires only when the view's
 * IME visibility differs from the last reported state. The insets pass through unchanged.
 */
package app.util2

import android.view.View
import android.view.WindowInsets

// Reports keyboard visibility changes; keyboardVisible holds the last reported state
class InsetsListener(
    private val view: View,
    private var keyboardVisible: Boolean,
    private val keyboardCallback: (Boolean) -> Unit) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsets): WindowInsets {
        // Reads visibility from the stored view, not the dispatching one.
        val newVisible = this.view.isKeyboardVisible()
        if (newVisible != keyboardVisible) {
            keyboardCallback(newVisible)
            keyboardVisible = newVisible
        }

        return windowInsets
    }
}
