package app.haptics

/**
 * Plays one haptic feedback, given as one of HapticFeedbackHelper's type values.
 */
interface HapticFeedbackPerformer {
    fun perform(hapticFeedbackType: Int)
}
