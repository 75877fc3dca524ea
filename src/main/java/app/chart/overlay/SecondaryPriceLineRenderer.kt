/*
 * Draws a horizontal line in the bid colour at the y value of a point series' current point
 * whenever the chart has a price label formatter. Unlike the ask line, it checks no settings flag
 * and no zero value.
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

class SecondaryPriceLineRenderer(
    context: Context, chart: Chart, series: PointSeries
) : ChartRenderer() {
    private val linePaint = Paint()
    private val series: PointSeries
    /**
     * Captured once from the chart at construction and used as the line's right end on every draw.
     */
    private val chartWidth: Int
    private val chartHeight: Int

    init {
        linePaint.strokeWidth = dp(1f)
        linePaint.isAntiAlias = false
        linePaint.color = getColor(context, ColorIds.bidLineColor)
        this.series = series
        chartHeight = chart.height
        chartWidth = chart.width
    }

    override fun draw(drawer: ChartDrawer, chart: Chart) {
        val lastPoint = series.currentPoint
        if (chart.priceLabelFormatter == null) return
        drawer.drawLine(
            0.0,
            chart.priceToY(lastPoint.y),
            chartWidth.toDouble(),
            chart.priceToY(lastPoint.y),
            linePaint
        )
    }

    override fun applySettings(chartSettings: ChartSettings?) {

    }
}
