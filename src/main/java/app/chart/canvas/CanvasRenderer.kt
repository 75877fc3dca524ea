/*
 * Forwards each ChartDrawer call to the Android Canvas last passed to setCanvas, turning every
 * Number coordinate into a Float. While no canvas has been set, every call does nothing because of
 * the safe call on the null field.
 */
package app.chart.canvas

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import app.chart.drawing.ChartDrawer

/**
 * Draws the chart on the canvas of the frame being drawn; nothing is drawn before setCanvas.
 */
class CanvasRenderer : ChartDrawer {
    private var canvas: Canvas? = null

    fun setCanvas(canvas: Canvas) {
        this.canvas = canvas
    }

    override fun drawLine(x1: Number, y1: Number, x2: Number, y2: Number, paint: Paint) {
        canvas?.drawLine(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat(), paint)
    }

    override fun drawRect(left: Number, top: Number, right: Number, bottom: Number, paint: Paint) {
        canvas?.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
    }

    override fun drawText(text: String, x: Number, y: Number, paint: Paint) {
        canvas?.drawText(text, x.toFloat(), y.toFloat(), paint)
    }

    override fun drawDrawable(drawable: Drawable) {
        // The drawable paints itself onto the canvas within its own bounds. Without a canvas, it
        // is skipped.
        canvas?.let { drawable.draw(it) }
    }
}
