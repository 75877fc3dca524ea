/*
 * Holds the two haptic type values, each a platform constant passed unchanged through
 * HapticFeedbackHelper.toHapticType.
 */
package app.haptics

import android.view.HapticFeedbackConstants

object HapticTypeValues {
    val longPressType : Int = HapticFeedbackHelper.toHapticType(HapticFeedbackConstants.LONG_PRESS)
    val textHandleMoveType : Int = HapticFeedbackHelper.toHapticType(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
}
