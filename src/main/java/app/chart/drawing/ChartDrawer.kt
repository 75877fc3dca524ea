package app.chart.drawing

import android.graphics.Paint
import android.graphics.drawable.Drawable

/**
 * What the chart's renderers draw with; coordinates are screen pixels of any number type.
 */
interface ChartDrawer {
    fun drawLine(x1: Number, y1: Number, x2: Number, y2: Number, paint: Paint)
    fun drawRect(left: Number, top: Number, right: Number, bottom: Number, paint: Paint)
    fun drawText(text: String, x: Number, y: Number, paint: Paint)

    /** Draws the drawable within the bounds already set on it. */
    fun drawDrawable(drawable: Drawable)
}
