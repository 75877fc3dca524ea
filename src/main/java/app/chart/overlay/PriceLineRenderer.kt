/*
 * Draws a horizontal line in the ask line colour at the y2 value of a point series' current point.
 * It uses the same conditions as PriceLabelRenderer: y2 is non-zero, the ask line is shown, and a
 * price label formatter is present.
 */
package app.chart.overlay

import android.content.Context
import android.graphics.Paint
import app.chart.Chart
import app.chart.drawing.ChartDrawer
import app.chart.series.PointSeries
import app.chart5.ChartSettings
import app.resources.ColorIds
import app.util2.getColor

class PriceLineRenderer(
    context: Context, chart: Chart, chartSettings: ChartSettings, xySeries: PointSeries
) : ChartRenderer() {
    private val linePaint = Paint()
    private val series: PointSeries
    /**
     * The width is read from the chart once at construction, and the line spans that width even if
     * the chart is resized later.
     */
    private var chartWidth: Int
    private var chartHeight: Int
    private val settings: ChartSettings

    init {
        linePaint.strokeWidth = dp(1f)
        linePaint.isAntiAlias = false
        linePaint.color = getColor(context, ColorIds.askLineColor)
        settings = chartSettings
        this.series = xySeries
        chartHeight = chart.height
        chartWidth = chart.width
    }

    override fun draw(drawer: ChartDrawer, chart: Chart) {
        val lastPoint = series.currentPoint
        if (lastPoint.y2 != 0.0 && settings.isShowAskLine && chart.priceLabelFormatter != null) {
            drawer.drawLine(
                0.0,
                chart.priceToY(lastPoint.y2),
                chartWidth.toDouble(),
                chart.priceToY(lastPoint.y2),
                linePaint
            )
        }
    }

    override fun applySettings(chartSettings: ChartSettings?) {

    }
}
