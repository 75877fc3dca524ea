/*
 * Draws a wrapped drawable mirrored about the canvas centre, and passes size, opacity, level,
 * alpha and colour filter through to it.
 */
package app.campaign

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

/** A [Drawable] that flips another [Drawable] in horizontal or vertical mode. */
internal class FlippedDrawable(
    private var drawable: Drawable,
    private val flipMode: Int
) : Drawable() {

    override fun draw(canvas: Canvas) {
        // Restoring to this count afterwards keeps the flip from affecting later drawing on the
        // same canvas.
        val count = canvas.save()
        // Mode 1 flips vertically, any other mode horizontally.
        if (flipMode == 1) {
            // The pivot is the canvas centre, e.g. on a 100×60 canvas it is (50, 30), so y maps to
            // 60 − y.
            canvas.scale(1f, -1f, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
        } else {
            canvas.scale(-1f, 1f, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
        }
        // Bounds are reset to the whole canvas on each draw, so the wrapped drawable fills it
        // whatever bounds this one has.
        drawable.bounds = Rect(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        canvas.restoreToCount(count)
    }

    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight

    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

    override fun getOpacity(): Int = drawable.opacity

    override fun onLevelChange(level: Int): Boolean {
        drawable.level = level
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }
}
