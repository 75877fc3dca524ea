/*
 * Draws the second value (y2) of a point series' current point as a label on an arrow background
 * at the right edge. It draws only when y2 is non-zero, the ask line is enabled in the constructor
 * settings, and the chart has a price label formatter. applySettings runs from init, loads the
 * font, colour and drawable, and sizes the box from the chart passed at construction.
 */
package app.chart.overlay

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.chart.Chart
import app.chart.drawing.ChartDrawer
import app.chart.series.PointSeries
import app.chart5.ChartSettings
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.FontIds
import app.util2.getDrawableCompat

class PriceLabelRenderer(
    private val context: Context,
    private val chart: Chart,
    private val chartSettings: ChartSettings,
    private val xySeries: PointSeries
) : ChartRenderer() {
    private val labelPaint = Paint()
    private var labelBackground: Drawable? = null
    private var labelPadding = 0
    /**
     * Set in applySettings before any draw. left and right bound a box 58 dp wide, and top and
     * bottom are each 10 dp measured from the price y.
     */
    private lateinit var labelArrowBounds: Rect

    init {
        applySettings(chartSettings)
    }

    override fun draw(drawer: ChartDrawer, chart: Chart) {
        val lastPoint = xySeries.currentPoint
        // A y2 of zero is treated as no value and suppresses the label.
        if (lastPoint.y2 != 0.0 && chartSettings.isShowAskLine && chart.priceLabelFormatter != null) {
            if (labelBackground != null) {
                labelBackground!!.setBounds(
                    labelArrowBounds.left,
                    chart.priceToY(lastPoint.y2)
                        .toInt() - labelArrowBounds.top,
                    labelArrowBounds.right,
                    chart.priceToY(lastPoint.y2)
                        .toInt() + labelArrowBounds.bottom
                )
            }
            drawer.drawDrawable(labelBackground!!)
            val label =
                chart.priceLabelFormatter?.format(lastPoint.y2).toString()
            val labelWidth =
                labelPaint.measureText(label)
            val labelBounds = Rect()
            labelPaint.getTextBounds(label, 0, label.length, labelBounds)
            // The text is centred horizontally within the 58 dp box, and its baseline sits half
            // the text height below the y2 price position.
            drawer.drawText(
                label,
                (chart.width - labelWidth - (dp(58f) - labelWidth) / 2 - labelPadding).toDouble(),
                chart.priceToY(lastPoint.y2)
                    .toFloat() + labelBounds.height() / 2.0, labelPaint
            )
        }
    }

    /**
     * The parameter is not read. The layout follows the constructor's chart, whose width and right
     * padding are read again on each call.
     */
    override fun applySettings(chartSettings: ChartSettings?) {
        labelPaint.typeface =
            ResourcesCompat.getFont(context, FontIds.labelFont)
        labelPaint.color = ContextCompat.getColor(context, ColorIds.labelTextColor)
        labelPaint.textSize = sp(11f)
        labelBackground = context.getDrawableCompat(DrawableIds.labelArrowDrawable)
        labelPadding = chart.padding.right
        labelArrowBounds = Rect(
            (chart.width - dp(58f) - labelPadding).toInt(),
            dp(10f).toInt(),
            chart.width - labelPadding,
            dp(10f).toInt()
        )
    }
}
