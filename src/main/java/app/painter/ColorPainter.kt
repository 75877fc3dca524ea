package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws a simple [color] on the entirety of the draw region.
 * [ColorPainter] will always scale to fill if bounds are assigned.
 *
 * @param color [Color] that is drawn into the drawing region.
 */
class ColorPainter(
    private val color: Color
) : Painter() {

    /**
     * Unspecified gives layout no preferred size, so the painter fills whatever bounds it is
     * given.
     */
    override val intrinsicSize: Size = Size.Unspecified
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null

    /**
     * Handled here and passed to drawRect, so Painter never needs a layer for this painter.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Only the color counts; alpha and filter are draw-time state and are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorPainter) return false
        if (color != other.color) return false
        return true
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun DrawScope.onDraw() {
        drawRect(color, alpha = alpha, colorFilter = colorFilter)
    }

    override fun toString(): String = "ColorPainter(color=$color)"
}
