/*
 * Draws the current y value of a point series as a text label on a background drawable at the
 * right edge, placed vertically at that value's price position, and only when the chart has a
 * price label formatter. The layout is fixed in init from the chart's width and right padding, so
 * width changes afterwards are not picked up. applySettings does nothing.
 */
package app.chart.overlay

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import app.chart.Chart
import app.chart.drawing.ChartDrawer
import app.chart.series.PointSeries
import app.chart5.ChartSettings
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.FontIds
import app.util2.getColor
import app.util2.getDrawableCompat

class LastPriceLabelRenderer(
    context: Context,
    chart: Chart,
    private val xySeries: PointSeries
) : ChartRenderer() {
    private val labelPaint = Paint()
    private var labelBackground: Drawable?
    private var labelPadding: Int
    private val labelBounds: Rect

    init {
        labelPaint.typeface =
            ResourcesCompat.getFont(context, FontIds.labelFont)
        labelPaint.color = getColor(context, ColorIds.labelTextColor)
        labelPaint.textSize = sp(11f)
        labelBackground = context.getDrawableCompat(DrawableIds.lastPriceArrowDrawable)
        labelPadding = chart.padding.right
        // left and right bound a box 58 dp wide. top and bottom both hold 10 dp and are used in
        // draw as distances above and below the price y, which gives a background 20 dp tall.
        labelBounds = Rect(
            (chart.width - dp(58f) - labelPadding).toInt(),
            dp(10f).toInt(),
            chart.width - labelPadding,
            dp(10f).toInt()
        )
    }

    override fun draw(drawer: ChartDrawer, chart: Chart) {
        val lastPoint = xySeries.currentPoint
        if (chart.priceLabelFormatter != null) {
            val background = labelBackground
            if (background != null) {
                background.setBounds(
                    labelBounds.left,
                    chart.priceToY(lastPoint.y).toInt() - labelBounds.top,
                    labelBounds.right,
                    chart.priceToY(lastPoint.y).toInt() + labelBounds.bottom
                )
            }
            drawer.drawDrawable(labelBackground!!)
            val label =
                chart.priceLabelFormatter?.format(lastPoint.y).toString()
            val labelWidth =
                labelPaint.measureText(label)
            // This local Rect is separate from the labelBounds field and receives the text's
            // measured extent for vertical centring.
            val labelBounds = Rect()
            labelPaint.getTextBounds(label, 0, label.length, labelBounds)
            // x centres the text in the 58 dp box. Example: with a 1000 px width, 58 dp = 116 px,
            // text 60 px wide and padding 10, x = 1000 − 60 − 28 − 10 = 902, so the text centre is
            // 932, matching the centre of the box at 874..990. The baseline is half the text
            // height below the price y.
            drawer.drawText(
                label,
                (chart.width - labelWidth - (dp(58f) - labelWidth) / 2 - labelPadding).toDouble(),
                chart.priceToY(lastPoint.y).toFloat() + labelBounds.height() / 2.0, labelPaint
            )
        }
    }

    override fun applySettings(chartSettings: ChartSettings?) {

    }
}
