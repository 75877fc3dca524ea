package app.chart

import android.graphics.Rect
import animation.ScrollState
import app.chart.drawing.ChartDrawer
import app.chart3.ChartComponentGroup
import app.chart5.ChartSettings
import app.chart6.TouchListener
import app.timer.ProgressTimer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chart that ChartSurfaceView draws: the visible time range (scrollState x..y) and price range,
 * the plot area inside the margins and padding, the mapping of times and prices to pixels, and the
 * layers that draw it and take its touches.
 */
class Chart(val width: Int, val height: Int) {

    interface LabelFormatter {
        fun format(value: Double): String
    }

    /** Both ends of the time range, with the direction each last moved, for the series. */
    val scrollState = ScrollState()
    val viewport = Viewport()
    val padding = Rect()
    val margins = Rect()
    val xAxisPadding = Rect()
    val yAxisPadding = Rect()
    var timeLabelFormatter: LabelFormatter? = null
    var priceLabelFormatter: LabelFormatter? = null

    /** While false, ChartSurfaceView neither draws frames nor passes on touches. */
    var isEnabled = true
    private var layers: ChartComponentGroup? = null
    private var panEnabled = false
    private val frameCallbacks = ArrayList<() -> Unit>()

    /** Prices of open deals and of pending orders, which the fitted price range keeps in view. */
    private val includedPrices = CopyOnWriteArrayList<Double>()
    private val markedPrices = CopyOnWriteArrayList<Double>()

    inner class Viewport {
        val minX get() = scrollState.x
        val maxX get() = scrollState.y
        val minY get() = minYValue.value
        val maxY get() = maxYValue.value
    }

    private val minYValue = AnimatedValue()
    private val maxYValue = AnimatedValue()

    private val plotLeft get() = margins.left + padding.left
    private val plotTop get() = margins.top + padding.top
    private val plotWidth get() = width - margins.right - padding.right - plotLeft
    private val plotHeight get() = height - margins.bottom - padding.bottom - plotTop

    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) = margins.set(left, top, right, bottom)

    fun setXAxisPadding(padding: Rect) = xAxisPadding.set(padding)

    fun setYAxisPadding(padding: Rect) = yAxisPadding.set(padding)

    fun setXLabelFormatter(formatter: LabelFormatter) {
        timeLabelFormatter = formatter
    }

    fun setYLabelFormatter(formatter: LabelFormatter) {
        priceLabelFormatter = formatter
    }

    fun setLayers(layers: ChartComponentGroup) {
        this.layers = layers
    }

    fun setExtremes(extremes: ScrollState) {
        scrollState.x = extremes.x
        scrollState.y = extremes.y
    }

    fun setMinX(x: Double) {
        scrollState.x = x
    }

    fun setMaxX(x: Double) {
        scrollState.y = x
    }

    /** Unless the price range is panned by hand, it is widened to keep the included prices in view. */
    fun setMinY(y: Double, animate: Boolean) {
        val kept = if (panEnabled) y else (includedPrices + markedPrices).fold(y, ::minOf)
        minYValue.set(kept, animate)
    }

    fun setMaxY(y: Double, animate: Boolean) {
        val kept = if (panEnabled) y else (includedPrices + markedPrices).fold(y, ::maxOf)
        maxYValue.set(kept, animate)
    }

    /** While panning is on (a price line is dragged), the price range is set by hand, not fitted. */
    fun setPanEnabled(enabled: Boolean) {
        panEnabled = enabled
    }

    fun isManualYScale() = panEnabled

    /** Ends a price range set by hand, so it is fitted to the prices again. */
    fun resetYAxis() {
        panEnabled = false
    }

    fun clearIncludedPrices() = includedPrices.clear()

    fun includePrice(price: Double) = includedPrices.add(price)

    /** Starts the pending orders' prices afresh; markPrice adds them. */
    fun prepare() = markedPrices.clear()

    fun markPrice(price: Double) = markedPrices.add(price)

    fun timeToX(time: Double) = plotLeft + (time - viewport.minX) / (viewport.maxX - viewport.minX) * plotWidth

    fun priceToY(price: Double) = plotTop + plotHeight - (price - viewport.minY) / (viewport.maxY - viewport.minY) * plotHeight

    fun screenToValue(y: Double) = viewport.minY + (plotTop + plotHeight - y) / plotHeight * (viewport.maxY - viewport.minY)

    /** A distance in pixels as time, e.g. 100 px of a 1000 px plot showing 600000 ms is 60000. */
    fun convertXDistance(distance: Double) = distance * (viewport.maxX - viewport.minX) / plotWidth

    fun convertYDistance(distance: Double) = distance * (viewport.maxY - viewport.minY) / plotHeight

    fun findTouchListener(x: Double, y: Double): TouchListener? = layers?.hitTest(x, y)

    fun applySettings(settings: ChartSettings) {
        layers?.updateSettings(settings)
    }

    /** The callback runs once before every frame is drawn. */
    fun addFrameCallback(callback: () -> Unit) {
        frameCallbacks += callback
    }

    fun draw(drawer: ChartDrawer) {
        frameCallbacks.forEach { it() }
        minYValue.step()
        maxYValue.step()
        layers?.draw(drawer, this)
    }

    /** Eases from where it stands to a new target over 250 ms. */
    private class AnimatedValue {
        var value = 0.0
        private var start = 0.0
        private var target = 0.0
        private val timer = ProgressTimer(250)

        fun set(newValue: Double, animate: Boolean) {
            if (!animate) {
                value = newValue
                start = newValue
                target = newValue
            } else if (newValue != target) {
                start = value
                target = newValue
                timer.start()
            }
        }

        fun step() {
            timer.update()
            value = start + (target - start) * timer.getProgress()
        }
    }
}
