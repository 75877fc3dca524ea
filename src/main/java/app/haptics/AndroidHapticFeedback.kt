/*
 * Turns an integer feedback type into a haptic pulse on the given view by comparing it against the
 * two types that HapticFeedbackHelper exposes.
 */
package app.haptics

import android.view.HapticFeedbackConstants
import android.view.View

class AndroidHapticFeedback(
    private val view: View
) : HapticFeedbackPerformer {

    override fun perform(hapticFeedbackType: Int) {
        val types = HapticFeedbackHelper.types
        // Any value that matches neither branch produces no feedback. Types compare by plain
        // integer equality, so the raw platform constants also match.
        when {
            HapticFeedbackHelper.isSameType(hapticFeedbackType, types.longPressType()) -> {
                view.performHapticFeedback(
                    HapticFeedbackConstants.LONG_PRESS
                )
            }

            HapticFeedbackHelper.isSameType(hapticFeedbackType, types.textHandleMoveType()) -> {
                view.performHapticFeedback(
                    HapticFeedbackConstants.TEXT_HANDLE_MOVE
                )
            }
        }
    }
}
