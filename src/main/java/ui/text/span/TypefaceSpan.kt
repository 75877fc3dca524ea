/*
 * Sets a typeface on spanned text for both drawing and measuring, so the measured width matches
 * the drawn glyphs; a null typeface leaves the paint unchanged.
 */
package ui.text.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(val typeface: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        typeface?.let {
            applyTypeface(ds, it)
        }
    }

    override fun updateMeasureState(paint: TextPaint) {
        typeface?.let {
            applyTypeface(paint, it)
        }
    }

    fun applyTypeface(paint: Paint, tf: Typeface) {
        paint.typeface = tf
    }
}
