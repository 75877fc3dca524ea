package app.text.compat

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Reserves room for a Compose Placeholder in a Spannable and draws nothing (see applyPlaceholders).
 * Units: 0 = sp (fontScale pixels per sp), 1 = em (the paint's text size); vertical alignment codes
 * 0..6 follow PlaceholderVerticalAlign's order there.
 */
internal class PlaceholderSpan(
    private val width: Float,
    private val widthUnit: Int,
    private val height: Float,
    private val heightUnit: Int,
    private val fontScale: Float,
    private val verticalAlignment: Int
) : ReplacementSpan() {

    private fun toPx(value: Float, unit: Int, paint: Paint): Int = ceil(
        when (unit) {
            0 -> value * fontScale
            1 -> value * paint.textSize
            else -> error("Unsupported unit")
        }
    ).toInt()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val heightPx = toPx(height, heightUnit, paint)
        if (fm != null) {
            val font = paint.fontMetricsInt
            // The placeholder's top relative to the baseline: on the baseline, from the top, up
            // from the bottom, or centred on the line.
            val top = when (verticalAlignment) {
                0 -> -heightPx
                1, 4 -> font.ascent
                2, 5 -> font.descent - heightPx
                else -> (font.ascent + font.descent - heightPx) / 2
            }
            fm.ascent = min(font.ascent, top)
            fm.descent = max(font.descent, top + heightPx)
            fm.top = min(font.top, fm.ascent)
            fm.bottom = max(font.bottom, fm.descent)
        }
        return toPx(width, widthUnit, paint)
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
    }
}
