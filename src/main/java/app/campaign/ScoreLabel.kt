/*
 * Wraps one score label and styles it by how close a horizontal position comes to the label's
 * centre. The width, left edge and layout-based tolerance are read lazily on first use and then
 * stay fixed, so they must not be read before layout. isInRange and applyStyle both shift the
 * position by computeOffset before testing it against range.
 */
package app.campaign

import android.util.TypedValue
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import io.aldemex.pub.sdk.YoHeTheme
import kotlin.math.abs

class ScoreLabel(
    val textView: AppCompatTextView,
    val value: Int,
    val layout: LinearLayout,
    val design: YoHeTheme
) {
    init {
        textView.text = value.toString()
        textView.typeface = design.fontP2.wrap(textView.typeface)
    }

    /**
     * This is a band around the label centre reaching one twentieth of the layout width on each
     * side, so a 1000px layout with centre 300 gives 250..350.
     */
    val range: IntRange by lazy {
        val center = baseX + maxWidth / 2
        (center - limitValue)..(center + limitValue)
    }

    private val baseX: Int by lazy {
        textView.left
    }

    private val limitValue: Int by lazy {
        layout.measuredWidth / 20
    }

    val halfSpan: Int by lazy {
        baseX + (maxWidth / 2) - computeOffset(baseX + (maxWidth / 2))
    }

    val maxWidth: Int by lazy {
        textView.width
    }

    /**
     * The shift grows linearly with the distance of x from the layout middle, scaled by the label
     * width capped at 48dp and divided by 1.75. Positions left of the middle get a positive shift
     * and those right of it a negative one.
     */
    fun computeOffset(x: Int): Int {
        val progress = x.toFloat() / (layout.measuredWidth / 2)
        val limit = minOf(maxWidth, 48.dpToPxInt())
        val whatIsX = limit / 1.75 * (progress - 1)
        return (if (whatIsX.toInt() < 0) {
            abs(whatIsX)
        } else {
            -whatIsX
        }).toInt()
    }

    /**
     * Returns true only when the label is in range, touched and error-free, which is when it is
     * painted in mainColor. step is a twentieth of the band and distance is measured from the band
     * centre, so the size is H1+5 at the centre and H1-5 at the band edge.
     */
    fun applyStyle(currentPosition: Int, isTouching: Boolean, isError: Boolean): Boolean {
        return if (isInRange(currentPosition)) {
            val span = range.last - range.first
            val half = span / 2
            val step = span / 20
            val distance = currentPosition + computeOffset(currentPosition) - range.first - half
            val reverseDistance = distance / step
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                design.fontH1.size.dpValue.toFloat() + abs(abs(reverseDistance) - 10) - 5
            )
            textView.typeface = design.fontH1.wrap(textView.typeface)
            if (isTouching.not() || isError) {
                textView.setTextColor(design.text02Color.intValue)
                false
            } else {
                textView.setTextColor(design.mainColor.intValue)
                true
            }
        } else {
            textView.setTextColor(design.text02Color.intValue)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, design.fontP2.size.dpValue.toFloat())
            textView.typeface = design.fontP2.wrap(textView.typeface)
            false
        }
    }

    fun isInRange(currentPosition: Int): Boolean {
        return currentPosition + computeOffset(currentPosition) in range
    }
}
