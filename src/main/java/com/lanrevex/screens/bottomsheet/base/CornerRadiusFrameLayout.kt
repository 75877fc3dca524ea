/*
 * Clips its children and background to a rectangle whose top two corners are rounded by the radius
 * given to setCornerRadius. The rounded path is rebuilt from the view's current size whenever the
 * size or the radius changes, and draw applies it only while the radius is nonzero.
 */
package com.lanrevex.screens.bottomsheet.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

class CornerRadiusFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val clipPath = Path()
    private val bounds = RectF()
    private val cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    /**
     * Starts true, so nothing is clipped until setCornerRadius receives a nonzero radius.
     */
    private var clipDisabled = true

    private fun updateClipPath() {
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW)
        clipPath.close()
    }

    override fun draw(canvas: Canvas) {
        if (clipDisabled) {
            super.draw(canvas)
        } else {
            val count = canvas.save()
            canvas.clipPath(clipPath)
            super.draw(canvas)
            canvas.restoreToCount(count)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        updateClipPath()
    }

    internal fun setCornerRadius(radius: Float) {
        // Only the top-left and top-right corners are rounded.
        for (i in 0 until 4) {
            // Indices 0-1 and 2-3 are the x and y radii of the first two corners that addRoundRect
            // reads; indices 4-7 stay 0.
            cornerRadii[i] = radius
        }
        clipDisabled = radius == 0f
        // Before the first layout the size is 0, and onSizeChanged builds the path once the size
        // is known.
        if (width != 0 && height != 0) {
            updateClipPath()
            invalidate()
        }
    }
}
