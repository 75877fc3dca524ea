/*
 * Base class that draws content into a DrawScope within a requested size, with alpha, color filter
 * and layout direction. draw passes these settings to setters, which first offer each value to a
 * subclass hook. When a hook declines, the value is put on a lazily created Paint, and the content
 * is drawn inside a saveLayer using it. The drawing area is inset to the requested size from the
 * top-left and restored afterwards.
 */
package app.painter

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * A [Painter] draws into the provided [DrawScope].
 */
abstract class Painter {

    /**
     * A hook returns true when the subclass applies the value itself; the default false makes
     * setAlpha and setColorFilter fall back to the layer paint.
     */
    protected open fun applyAlpha(alpha: Float): Boolean = false

    protected open fun applyColorFilter(colorFilter: ColorFilter?): Boolean = false

    protected open fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean = false

    /**
     * Last applied values, compared in the setters so that repeated draws with unchanged settings
     * do no work.
     */
    private var alpha: Float = 1.0f

    private var colorFilter: ColorFilter? = null

    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    private var paint: Paint? = null

    private var hasLayer: Boolean = false

    /** Block that draws this painter's content into a [DrawScope]. */
    private val drawLambda: DrawScope.() -> Unit = { onDraw() }

    fun setAlpha(alpha: Float) {
        if (this.alpha != alpha) {
            if (!applyAlpha(alpha)) {
                // Full opacity needs no layer, so any existing paint is reset and the layer
                // dropped; any other value forces a layer.
                if (alpha == 1.0f) {
                    paint?.alpha = alpha
                    hasLayer = false
                } else {
                    obtainPaint().alpha = alpha
                    hasLayer = true
                }
            }
            this.alpha = alpha
        }
    }

    fun setColorFilter(colorFilter: ColorFilter?) {
        if (this.colorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.colorFilter = null
                    hasLayer = false
                } else {
                    obtainPaint().colorFilter = colorFilter
                    hasLayer = true
                }
            }
            this.colorFilter = colorFilter
        }
    }

    fun setLayoutDirection(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            applyLayoutDirection(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    fun DrawScope.draw(size: Size, alpha: Float, colorFilter: ColorFilter?) {
        setAlpha(alpha)
        setColorFilter(colorFilter)
        setLayoutDirection(layoutDirection)
        // The inset shrinks the drawing area from the right and bottom, e.g. a 100x80 scope with
        // size 60x40 gives right 40 and bottom 40, leaving a 60x40 area at the top-left.
        val targetSize = this.size
        val right = targetSize.width - size.width
        val bottom = targetSize.height - size.height
        drawContext.transform.inset(0.0f, 0.0f, right, bottom)
        // Nothing is drawn when alpha is zero or the requested size is empty.
        if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
            if (hasLayer) {
                val canvas = drawContext.canvas
                val bounds = Rect(Offset.Zero, Size(size.width, size.height))
                val layerPaint = obtainPaint()
                // finally restores the canvas even if onDraw throws, keeping saveLayer and restore
                // balanced.
                try {
                    canvas.saveLayer(bounds, layerPaint)
                    onDraw()
                } finally {
                    canvas.restore()
                }
            } else {
                onDraw()
            }
        }
        // The negated inset undoes the earlier one, so later drawing gets the scope's full size
        // back.
        drawContext.transform.inset(-0.0f, -0.0f, -right, -bottom)
    }

    /**
     * Lazily get [Paint] used within [DrawScope]. [applyColorFilter] and [applyAlpha] should
     * be overridden if the behavior here is undesired
     */
    private fun obtainPaint(): Paint = paint ?: Paint().also { paint = it }

    /**
     * Specifies the intrinsic size of the painter, or [Size.Unspecified] if the painter
     * does not have an intrinsic size (such as a [ColorPainter]).
     */
    abstract val intrinsicSize: Size

    /**
     * Override this to draw your content into the receiver [DrawScope].
     */
    protected abstract fun DrawScope.onDraw()
}
