/*
 * Draws each candle of a candle series as a coloured body between open and close, a stroke along
 * the open level, and vertical wick lines, all placed in the candle's time slot. Times are shifted
 * by the series offset manager before they are mapped to x. The colour is picked per candle from
 * the bear or bull resource.
 */
package app.chart.overlay

import android.content.Context
import android.graphics.Paint
import app.chart.Chart
import app.chart.drawing.ChartDrawer
import app.chart.series.CandleSeries
import app.chart5.ChartSettings
import app.resources.ColorIds
import app.util2.UiUtils
import app.util2.getColor

class OhlcBarRenderer(private val context: Context, private val series: CandleSeries) :
    ChartRenderer() {
    private val barPaint = Paint()

    init {
        barPaint.strokeWidth = dp(1f)
    }

    override fun draw(drawer: ChartDrawer, chart: Chart) {
        for (candle in series.candles) {
            // The shift is looked up by start time and applied to both ends, so a moved candle
            // keeps its width.
            val offset = series.offsetManager.shiftAt(candle.startFrameTs)
            var openY = chart.priceToY(candle.open).toFloat()
            var highY = chart.priceToY(candle.high).toFloat()
            var lowY = chart.priceToY(candle.low).toFloat()
            var closeY = chart.priceToY(candle.close).toFloat()
            var leftX = chart.timeToX((candle.startFrameTs + offset).toDouble()).toFloat()
            var rightX = chart.timeToX((candle.finishFrameTs + offset).toDouble()).toFloat()
            // 15% of the slot width is inset on each side. Example: leftX 100 and rightX 120 give
            // delim 3, a body from 103 to 117, and wicks at x 110.
            val delim = (rightX - leftX) * 0.15f
            barPaint.strokeWidth = UiUtils.dpToPx(1).toFloat()
            // The bear colour is used when open's y is smaller than close's y; otherwise the bull
            // colour is used, including when the two are equal.
            if (openY < closeY) {
                barPaint.style = Paint.Style.FILL
                barPaint.color = getColor(context, ColorIds.candleBearColor)
            } else {
                barPaint.style = Paint.Style.FILL
                barPaint.color = getColor(context, ColorIds.candleBullColor)
            }

            drawer.drawRect(
                (leftX + delim).toDouble(),
                openY.toDouble(),
                (rightX - delim).toDouble(),
                closeY.toDouble(),
                barPaint
            )
            // The paint switches to stroke after the body so the open level and the wicks are
            // drawn as 1 dp lines; the next candle sets fill again.
            barPaint.style = Paint.Style.STROKE
            drawer.drawLine(
                (leftX + delim).toDouble(),
                openY.toDouble(),
                (rightX - delim).toDouble(),
                openY.toDouble(),
                barPaint
            )
            // When openY > closeY, the wicks are drawn separately: from close to high if high's y
            // is smaller than close's, and from open to low if low's y is larger than open's.
            // Otherwise a single line runs from low to high through the body.
            if (openY > closeY) {
                if (highY < closeY) {
                    drawer.drawLine(
                        ((leftX + rightX) / 2f).toDouble(),
                        closeY.toDouble(),
                        ((leftX + rightX) / 2f).toDouble(),
                        highY.toDouble(),
                        barPaint
                    )
                }
                if (lowY > openY) {
                    drawer.drawLine(
                        ((leftX + rightX) / 2f).toDouble(),
                        openY.toDouble(),
                        ((leftX + rightX) / 2f).toDouble(),
                        lowY.toDouble(),
                        barPaint
                    )
                }
            } else {
                drawer.drawLine(
                    ((leftX + rightX) / 2f).toDouble(),
                    lowY.toDouble(),
                    ((leftX + rightX) / 2f).toDouble(),
                    highY.toDouble(),
                    barPaint
                )
            }
        }
    }

    override fun applySettings(chartSettings: ChartSettings?) {

    }
}
