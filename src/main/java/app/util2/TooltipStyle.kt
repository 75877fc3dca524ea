package app.util2

/**
 * The tooltip balloon's measures, in dp as the balloon builder takes them: inner padding, the
 * margin to the screen edges, the corner radius and the arrow size.
 */
object TooltipStyle {
    const val paddingHorizontal: Int = 12
    const val paddingVertical: Int = 8
    const val marginHorizontal: Int = 16
    const val cornerRadius: Float = 8f
    const val arrowSize: Int = 10
}
