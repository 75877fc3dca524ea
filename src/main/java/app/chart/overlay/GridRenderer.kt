/*
 * Draws a chart's grid: horizontal lines at rounded price steps over the viewport's Y range,
 * vertical lines at rounded time steps over its X range, optional axis labels, and then two axis
 * lines. Each draw call recomputes both tick lists with fillTicks, which sizes the step through
 * NiceScale.niceNumber, before drawing them. applySettings also runs from init and must come
 * before any draw, because it sets the paint colours, the label font and the label offset. It
 * requires non-null settings.
 */
package app.chart.overlay

import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.chart.Chart
import app.chart.drawing.ChartDrawer
import app.chart5.ChartSettings
import app.resources.ColorIds
import app.resources2.StyleIds
import app.util2.getColor
import java.text.NumberFormat
import java.text.ParseException
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

class GridRenderer(
    private val context: Context,
    chartSettings: ChartSettings
) : ChartRenderer() {
    /**
     * Vertical gap in pixels between a horizontal grid line and the baseline of its price label;
     * applySettings sets it to 5 dp.
     */
    private var labelOffset = 0f
    /**
     * Both tick lists are reused: fillTicks clears and refills them on every draw.
     */
    private val verticalLines: ArrayList<Double> = ArrayList()
    private val horizontalLines: ArrayList<Double> = ArrayList()
    private val gridPaint = Paint() // Инструмент для рисования линий сетки
    private val labelPaint = Paint() // Инструмент для рисования подписей значений на осях

    init {
        applySettings(chartSettings)
    }

    /**
     * Класс для рассчета значений в тиках
     */
    companion object NiceScale {
        private val maxTicks: Int = 8
        private val numberFormat = NumberFormat.getNumberInstance()

        /**
         * Rounds x up to 1, 2, 5 or 10 times its power of ten. Example: 0.37 has exponent -1 and
         * mantissa 3.7, which becomes 5, so the result is 0.5; 700 has mantissa 7, which becomes
         * 10, so the result is 1000. A mantissa of exactly 1 stays 1.
         */
        private fun niceNumber(x: Double): Double {
            var exp = floor(log10(x)).toInt()
            var j = x * 10.0.pow((-(exp)).toDouble())
            if (j > 5) j = 10.0
            else if (j > 2) j = 5.0
            else if (j > 1) j = 2.0

            return j * 10.0.pow(exp.toDouble())
        }
    }

    override fun draw(drawer: ChartDrawer, chart: Chart) {
        fillTicks(
            horizontalLines,
            chart.viewport.minY,
            chart.viewport.maxY,
            5
        )

        for (tick in horizontalLines) {
            // NaN ticks are skipped instead of drawn.
            if (tick.isNaN()) continue
            drawHorizontalLine(drawer, chart, tick)
        }

        fillTicks(
            verticalLines,
            chart.viewport.minX,
            chart.viewport.maxX,
            5
        )

        for (tick in verticalLines) {
            if (tick.isNaN()) continue
            drawVerticalLine(drawer, chart, tick)
        }

        // The axes are drawn last so they paint over the grid lines.
        drawAxes(drawer, chart)
    }

    override fun applySettings(chartSettings: ChartSettings?) {
        // A throwaway TextView built with the grid label theme is used only to read that style's
        // typeface and text size into labelPaint.
        val tempTextView = TextView(ContextThemeWrapper(context, StyleIds.gridLabelTheme), null, 0)
        gridPaint.color = getColor(context, chartSettings!!.chartColors.gridColor)
        gridPaint.strokeWidth = dp(1f)
        gridPaint.style = Paint.Style.STROKE
        gridPaint.isAntiAlias = false
        labelPaint.typeface = tempTextView.typeface
        labelPaint.textSize = tempTextView.textSize
        labelPaint.color = getColor(context, ColorIds.gridLabelColor)
        labelPaint.isAntiAlias = true
        labelOffset = dp(5f)
    }

    /**
     * Заполнение массива значениями тиков.
     */
    private fun fillTicks(
        array: ArrayList<Double>,
        startValue: Double,
        finishValue: Double,
        maxTicks: Int
    ) {
        // numberFormat is shared by all instances through the companion object, so its fraction
        // limit is set on every call before use.
        numberFormat.maximumFractionDigits = 5
        /**
         * Рассчитываем размер шага.
         */
        val range = abs(startValue - finishValue)
        // Example: start 1.2, finish 3.7 and 5 ticks give a range of 2.5 and a raw step of 0.5,
        // which niceNumber keeps at 0.5. Then first is ceil(2.4)·0.5 = 1.5, last is floor(7.4)·0.5
        // = 3.5, and tickCount is 4 + 1 = 5, so the ticks are 1.5, 2, 2.5, 3 and 3.5.
        val speed = niceNumber(range / maxTicks)
        /**
         * Рассчитываем следующее за начальным значение тика.
         */
        val first = ceil(startValue / speed) * speed

        /**
         * Рассчитываем предыдущее от конечного значения тика.
         */
        val last = floor(finishValue / speed) * speed

        /**
         * Количество тиков с учетом формулы арифметической прогрессии.
         */
        val tickCount: Int = (((last - first) / speed).toInt()) + 1
        array.clear()

        for (i in 0..<tickCount) {
            var tick = first + (i * speed)
            try {
                // Formatting to at most five decimals and parsing back strips floating-point
                // noise, such as 0.30000000000000004, from the first + i·speed sums. If the round
                // trip throws, the unrounded tick is kept.
                tick = numberFormat.parse(numberFormat.format(tick)).toDouble()
            } catch (e: ParseException) {
                e.printStackTrace()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            } catch (e: ArrayIndexOutOfBoundsException) {
                e.printStackTrace()
            }
            array.add(tick)
        }
    }

    /**
     * Метод для отрисовки вертикальной линии сетки.
     */
    private fun drawVerticalLine(
        drawer: ChartDrawer,
        chart: Chart,
        ts: Double
    ) {
        // The line spans the full chart height at the tick's time position.
        drawer.drawLine(
            chart.timeToX(ts),
            0.0,
            chart.timeToX(ts),
            chart.height.toDouble(),
            gridPaint
        )
        // Without a time label formatter, only the line is drawn.
        if (chart.timeLabelFormatter == null) return
        val padding = chart.xAxisPadding
        val label =
            chart.timeLabelFormatter?.format(ts)
        val labelWidth =
            labelPaint.measureText(label!!)
        // The label is centred horizontally on the line, and its baseline is raised from the
        // bottom edge by the x-axis bottom padding.
        drawer.drawText(
            label, chart.timeToX(ts) - labelWidth / 2,
            (chart.height - padding.bottom).toDouble(), labelPaint
        )
    }

    /**
     * Метод для отрисовки горизонтальной линии сетки.
     */
    private fun drawHorizontalLine(
        drawer: ChartDrawer,
        chart: Chart,
        y: Double
    ) {
        drawer.drawLine(
            0.0,
            chart.priceToY(y),
            chart.width.toDouble(),
            chart.priceToY(y),
            gridPaint
        )
        // Without a price label formatter, only the line is drawn.
        if (chart.priceLabelFormatter == null) return
        val padding = chart.yAxisPadding
        val label =
            chart.priceLabelFormatter?.format(y)
        val labelWidth =
            labelPaint.measureText(label!!)

        // The label ends padding.right from the right edge, and its baseline sits labelOffset
        // above the grid line.
        drawer.drawText(
            label,
            (chart.width - labelWidth - padding.right).toDouble(),
            chart.priceToY(y) - labelOffset,
            labelPaint
        )
    }

    private fun drawAxes(
        drawer: ChartDrawer,
        chart: Chart
    ) {
        // Bottom axis along the chart's lower edge.
        drawer.drawLine(
            0.0,
            chart.height.toDouble(),
            chart.width.toDouble(),
            chart.height.toDouble(),
            gridPaint
        )

        // Vertical axis 55 dp in from the right edge, over the full height.
        drawer.drawLine(
            chart.width.toDouble() - dp(55f),
            0.0,
            chart.width.toDouble() - dp(55f),
            chart.height.toDouble(),
            gridPaint
        );
    }
}
