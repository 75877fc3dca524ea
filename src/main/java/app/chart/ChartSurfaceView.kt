/*
 * Draws a live price chart on a SurfaceView. While the surface exists, a coroutine loop redraws
 * it: each frame locks the canvas, advances the point and candle series animations, fits the
 * viewport and draws a Chart built from ChartInteraction layers. The Chart and its series are
 * built on the first surfaceChanged, so loadHistory and updateLastQuote do nothing to the series
 * before that. The visible x range lives in viewRange, a ScrollState shared by pinch zoom, drag
 * panning, flings and the Scroller animation of scrollToLatest, and clampToBounds keeps its width
 * within per-time-frame limits. Touches go first to a layer's touch listener and otherwise fall
 * back to the scale and gesture detectors.
 */
package app.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Scroller
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_account.TradingAccount
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.chart.overlay.PriceLabelRenderer
import app.chart.overlay.SymbolLabelOverlay
import app.chart.overlay.SymbolTapHandler
import app.chart.overlay2.SymbolTagOverlay
import app.chart.series.CandleSeries
import app.chart.series.PointSeries
import app.chart3.ChartComponentGroup
import app.chart2.ChartInteraction
import app.chart.overlay.PriceLineRenderer
import app.chart.overlay.SecondaryPriceLineRenderer
import app.chart.overlay.OhlcBarRenderer
import app.chart.overlay.GridRenderer
import app.chart.overlay.LastPriceLabelRenderer
import app.chart.overlay.OrderMarkerRenderer
import app.chart.overlay2.PendingOrderOverlay
import app.chart.overlay2.PriceLineMarker
import app.chart5.ChartSettings
import app.chart5.TimeFrame
import app.chart6.BoundedTapListener
import app.chart6.PendingOrderDragListener
import app.chart6.TouchListener
import app.chart7.ChartDataCache
import app.chart7.DisplayScale
import app.candle2.Candle
import app.chart.canvas.CanvasRenderer
import animation.ScrollState
import app.timer.ProgressTimer
import geometry.XYPoint
import app.util2.UiUtils
import app.util2.getColor
import app.resources2.DrawableIds
import kotlin.math.abs
import kotlin.math.pow

/**
 * onNewCandlesRequired is called from onScrollEnd when the candle series reports it needs more
 * history. symbolProvider is read on each quote, zoom fallback and label format, and several of
 * those paths return early or print an empty label when it returns null.
 */
class ChartSurfaceView(
    val account: TradingAccount,
    context: Context,
    var chartSettings: ChartSettings,
    val offsetManager: ChartDataCache,
    private val onNewCandlesRequired: () -> Unit,
    private val symbolProvider: () -> Symbol?,
    private val coroutineScope: CoroutineScope,
) : SurfaceView(context), SurfaceHolder.Callback {

    /**
     * Callbacks out of the view: whether the latest point is visible, candles handed back when the
     * surface is destroyed, a refresh tap on the symbol label, and prices reported while dragging
     * an order tag.
     */
    interface ChartViewListener {
        fun onLatestVisibilityChanged(isVisible: Boolean)
        fun onHistorySnapshot(candleSeries: ArrayList<Candle>?)
        fun onRefresh()
        fun onPriceScrolled(price: Double, isChartScrolled: Boolean)
    }

    /**
     * Fraction of the visible width, measured from the left, where the anchor sits. It is 0 until
     * initChart sets it to 0.4, so centerRangeAt called before then puts x at the left edge.
     */
    private var anchorRatio = 0.0
    /**
     * Width fraction of the band at the right edge; a last point inside this band starts
     * auto-scrolling in updateViewport. initChart sets it to 0.1.
     */
    private var edgeRatio = 0.0
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private var renderJob: Job? = null
    private var isTouching = false
    /**
     * Left edge of viewRange when a fling or scrollToLatest started; drawFrame adds the Scroller's
     * offset to it.
     */
    private var flingOrigin = 0.0
    /**
     * Layer listener that claimed the gesture on ACTION_DOWN. While it is set, the scale and
     * gesture detectors receive no events.
     */
    private var activeTouch: TouchListener? = null
    private var isInitialized = false
    private var chart: Chart? = null
    private var quoteSeries: PointSeries? = null
    private var historySeries: CandleSeries? = null
    /**
     * Frame timing statistics accumulated by drawFrame, in milliseconds.
     */
    private var totalDrawTime = 0.0
    private var frameCount = 0.0
    private var maxDrawTime = 0.0
    private var minDrawTime = Double.MAX_VALUE
    private var listener: ChartViewListener? = null
    private var interaction: ChartInteraction? = null
    /**
     * Change in pinch span, in pixels, that triggers one zoom step. surfaceChanged sets it to
     * width / 40, so a surface 1080 px wide gives 27.
     */
    private var barWidth = 30.0
    /**
     * True while no draw loop runs. startDrawing launches a loop only when it is true, so repeated
     * surfaceChanged calls start no second loop.
     */
    private var isStopped = true
    /**
     * The fixed English locale keeps the month abbreviations in x labels the same whatever the
     * device language.
     */
    private val timeFormat = SimpleDateFormat("dd MMM HH:mm", Locale.ENGLISH)
    /**
     * A single Date whose time the x label formatter overwrites for every label.
     */
    private val currentDate = Date()
    private val paint = Paint()
    private val canvasRenderer = CanvasRenderer()
    /**
     * The last state sent through onLatestVisibilityChanged, so the listener hears only changes.
     */
    private var isFollowingLatest = true
    /**
     * Restarted whenever points are added; drawFrame feeds its progress to the series animations.
     */
    private val redrawTimer = ProgressTimer(500)
    /**
     * Visible x range: x is the left edge, y the right edge, and offset is read as its width.
     */
    private var viewRange = ScrollState()

    // Pairs of (visible range threshold, zoom step used once the range reaches that threshold)
    private val zoomSteps = arrayOf(
        doubleArrayOf(160000.0, 100000.0),
        doubleArrayOf(800000.0, 60000.0),
        doubleArrayOf(2400000.0, 240000.0),
        doubleArrayOf(4800000.0, 500000.0),
        doubleArrayOf(9600000.0, 2500000.0),
    )

    /**
     * Starts as the view's own holder and is replaced by the holder passed to surfaceCreated and
     * surfaceChanged.
     */
    private var surfaceHolder: SurfaceHolder = holder
    /**
     * Only its X axis is used. It animates both flings and scrollToLatest, and drawFrame turns its
     * offset into viewRange moves.
     */
    private val scroller = Scroller(context)
    private val scaleDetector: ScaleGestureDetector
    private val gestureDetector: GestureDetector
    /**
     * Horizontal pinch span at the last zoom step that was applied.
     */
    private var lastSpan = 0f

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val currentSpan = detector.currentSpanX
            // Zooms in discrete steps, only once the span has moved more than barWidth since the
            // last step. For example, with barWidth 27 and a span going from 300 to 250, the
            // difference of 50 exceeds 27; closing fingers give step -1, which widens the range,
            // and lastSpan becomes 250, so the next step needs another 27 px.
            if (abs(lastSpan - currentSpan) > barWidth) {
                val step = if (lastSpan > currentSpan) -1 else 1
                // panByStep records the step in chartSettings.shift, and loadHistory replays it to
                // restore the zoom level.
                panByStep(step)
                zoom(step)
                lastSpan = currentSpan
            }
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            lastSpan = detector.currentSpanX
            // Marks a touch so updateViewport does not auto-scroll to the latest point during a
            // pinch.
            isTouching = true
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            isTouching = false
        }
    }

    init {
        holder.addCallback(this)
        setBackgroundColor(Color.TRANSPARENT)
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT)
        scaleDetector = ScaleGestureDetector(context, scaleListener)
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                // A new touch stops any fling or scrollToLatest animation in progress.
                if (!scroller.isFinished) scroller.forceFinished(true)
                return true
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Starts at 0 with negated velocity, bounded to ±5000 scroller units. Because
                // startX is 0, drawFrame scales the offset from pixels into chart units.
                scroller.fling(0, 0, -velocityX.toInt(), 0, -5000, 5000, 0, 0)
                flingOrigin = viewRange.x
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // When the finger is over a layer with a touch listener, the drag moves that
                // element by distances converted to chart units instead of panning.
                val targetTouch = chart?.findTouchListener(e2.x.toDouble(), e2.y.toDouble())
                if (targetTouch != null) {
                    val currentChart = chart ?: return true
                    val dt = currentChart.convertXDistance(distanceX.toDouble())
                    val yChart = chart ?: return true
                    val dp = yChart.convertYDistance(distanceY.toDouble())
                    targetTouch.onTouchMove(dt, dp)
                } else {
                    chart?.let {
                        val dt = it.convertXDistance(distanceX.toDouble())
                        // Both edges move by the same converted distance, so the width stays the
                        // same.
                        viewRange.x = viewRange.x + dt
                        viewRange.y = viewRange.y + dt
                    }
                }
                return true
            }
        })
        setOnTouchListener { view, event -> handleTouch(this, view, event) }
        // Hidden until loadHistory has data to show.
        visibility = INVISIBLE
    }

    /**
     * Replaces all chart data for a symbol. The chart is disabled during the reload, so drawFrame
     * and handleTouch skip it, and both series are reset and refilled. The view is centred on the
     * saved scroll position when that matches the time frame and symbol, otherwise on the last
     * point. The callback runs before the saved zoom is replayed.
     */
    @Synchronized
    fun loadHistory(
        symbol: Symbol, history: List<Candle>, finishDrawingCallback: () -> Unit,
    ) {
        visibility = VISIBLE
        chart?.isEnabled = false
        quoteSeries?.reset()
        historySeries?.reset()

        // The quote series gets points converted by offsetManager, while the candle series takes
        // the raw candles.
        val processedCandles = offsetManager.toPoints(history, symbol.symbol, chartSettings.getTimeFrame())
        quoteSeries?.setPoints(processedCandles)
        historySeries?.loadCandles(history)

        val initialQuote = symbol.last
        // Without a point in the series, a point is built from the symbol's last quote. The chosen
        // point is then appended to both series.
        val lastPoint = quoteSeries?.lastPoint ?: XYPoint(
            initialQuote.timeInMillis.toDouble(), initialQuote.bid, initialQuote.ask
        )

        quoteSeries?.addPoint(lastPoint)
        historySeries?.addPoint(lastPoint)
        redrawTimer.start()
        viewRange = ScrollState()

        val feed = chartSettings.feed
        // The saved position is used only when it was saved for the same time frame and symbol.
        if (feed != null && feed.timeFrameType == chartSettings.getTimeFrame() && feed.symbol == chartSettings.lastSelectedSymbol) {
            centerRangeAt(viewRange, feed.xPosition)
            updateViewport(false, viewRange)
        } else {
            // With no points at all, the range is centred on the current time.
            val lastPlotX = quoteSeries?.lastPoint?.x ?: Date().time.toDouble()
            centerRangeAt(viewRange, lastPlotX)
            updateViewport(false, viewRange)
        }

        applySettings(chartSettings)
        chart?.isEnabled = true
        finishDrawingCallback()

        // Replays the saved zoom level
        CoroutineScope(Dispatchers.Default).launch {
            synchronized(this@ChartSurfaceView) {
                val steps = abs(chartSettings.shift)
                for (i in 0 until steps) {
                    val direction = if (chartSettings.shift < 0) -1 else 1
                    zoom(direction)
                }
                // Brings the width back inside the time-frame limits after the replay.
                clampToBounds()
            }
        }
    }

    /**
     * Fits the x range to the data and then the y range. The anchor lies anchorRatio into the
     * range. If the start of the series is right of the anchor, the range starts there instead.
     * Otherwise, a last point in the right edgeRatio band starts scrollToLatest unless a touch or
     * animation is running, and a last point left of the anchor pulls the range so that point sits
     * at the anchor.
     */
    fun updateViewport(animate: Boolean, extremes: ScrollState) {
        val seriesLast = quoteSeries?.lastPoint ?: return
        val seriesFirst = quoteSeries?.computeCurrentPoint() ?: return
        val currentStart = extremes.x
        val currentEnd = extremes.y
        val range = currentEnd - currentStart
        val anchor = currentStart + range * anchorRatio

        // For example, with range 1000..2000 and anchorRatio 0.4 the anchor is 1400; a first point
        // at 1500 turns the range into 1500..2500.
        if (seriesFirst.x > anchor) {
            extremes.x = seriesFirst.x
            extremes.y = extremes.x + range
        } else {
            if (!isTouching) {
                // With range 1000..2000 and edgeRatio 0.1 the band is 1900..2000, so a last point
                // at 1950 starts scrollToLatest.
                val edgeThreshold = currentEnd - edgeRatio * range
                if (seriesLast.x > edgeThreshold && seriesLast.x < currentEnd && scroller.isFinished) {
                    scrollToLatest(true)
                }
            }
            if (seriesLast.x < anchor) {
                // Keeps the last point at the anchor: a last point at 1200 in 1000..2000 gives
                // 800..1800.
                extremes.x = seriesLast.x - anchorRatio * range
                extremes.y = extremes.x + range
            }
        }

        chart?.setMinX(extremes.x)
        chart?.setMaxX(extremes.y)

        // Compared with the right edge captured before the adjustments above. The listener gets
        // true when the last point lies beyond that edge and false otherwise, each only on a
        // change.
        if (seriesLast.x > currentEnd) {
            if (!isFollowingLatest) {
                isFollowingLatest = true
                listener?.onLatestVisibilityChanged(true)
            }
        } else if (isFollowingLatest) {
            isFollowingLatest = false
            listener?.onLatestVisibilityChanged(false)
        }

        // The second argument is the inverse of animate. Candles are refreshed only while the OHLC
        // layer is enabled.
        quoteSeries?.updateVisibleRange(chart!!, !animate)
        if (interaction?.enabled == true) {
            historySeries?.updateVisibleCandles(chart!!)
        }

        // A manually scaled y axis keeps its bounds.
        if (chart?.isManualYScale() == true) return

        var yMin = quoteSeries?.minValue ?: return
        var yMax = quoteSeries?.maxValue ?: return
        chart?.resetYAxis()

        // Flat data would give an axis of zero height, so both bounds are widened by one price
        // step of 10^-digits. With 5 digits and price 1.10000 the axis spans 1.09999..1.10001.
        // When min is still Double.MAX_VALUE or max is 0.0, the last point's y is used first.
        if (yMin == yMax || yMin == Double.MAX_VALUE || yMax == 0.0) {
            val digits = symbolProvider()?.digits!!
            val step = 10.0.pow(-digits)
            if (yMin == Double.MAX_VALUE || yMax == 0.0) {
                yMin = seriesLast.y
                yMax = seriesLast.y
            }
            yMin -= step
            yMax += step
        }
        chart?.setMinY(yMin, animate)
        chart?.setMaxY(yMax, animate)
    }

    /**
     * Storing the settings re-enables the OHLC layer and clamps the width to the limits of the
     * settings' time frame.
     */
    @Synchronized
    fun applySettings(settings: ChartSettings) {
        chartSettings = settings
        interaction?.enabled = true
        clampToBounds()
    }

    /**
     * Refreshes the background fill that drawFrame paints first, then hands chartSettings to the
     * chart.
     */
    fun updatePaint() {
        paint.style = Paint.Style.FILL
        paint.color = getColor(context, chartSettings.chartColors.backgroundResId)
        chart?.applySettings(chartSettings)
    }

    /**
     * Drops quotes for other symbols and quotes older than the last point; an equal timestamp is
     * still added. Each added point restarts the redraw timer so the new point animates in.
     */
    @Synchronized
    fun updateLastQuote(quote: Quote) {
        val lastPlot = quoteSeries?.lastPoint
        val targetSymbol = symbolProvider()?.symbol ?: return
        if (!targetSymbol.contentEquals(quote.symbol)) return

        if (lastPlot == null || quote.timeInMillis >= lastPlot.x) {
            quoteSeries?.addPoint(XYPoint(quote.timeInMillis.toDouble(), quote.bid, quote.ask))
            historySeries?.addPoint(XYPoint(quote.timeInMillis.toDouble(), quote.bid, quote.ask))
            redrawTimer.start()
        }
    }

    /**
     * Creates fresh candle and point series and wraps each renderer in a ChartInteraction, adding
     * them to the group in a fixed order. The OHLC layer starts disabled until applySettings runs.
     * The symbol label with its refresh tap is added only in portrait, and the order layers only
     * when the account can trade.
     */
    @Synchronized
    fun createLayers(chart: Chart): ChartComponentGroup {
        val pipeline = ChartComponentGroup()
        val renderSettings = chartSettings
        val chartOffset = offsetManager
        historySeries = CandleSeries(renderSettings, chartOffset)
        quoteSeries = PointSeries()

        pipeline.addComponent(ChartInteraction(GridRenderer(context, renderSettings)))
        pipeline.addComponent(ChartInteraction(PriceLineRenderer(context, chart, renderSettings, quoteSeries!!)))
        pipeline.addComponent(
            ChartInteraction(
                SecondaryPriceLineRenderer(
                    context, chart, quoteSeries!!
                )
            )
        )

        // Kept in a field so that applySettings and updateViewport can switch and check it.
        interaction = ChartInteraction(OhlcBarRenderer(context, historySeries!!))
        interaction!!.enabled = false
        pipeline.addComponent(interaction!!)

        val orderRenderInteraction = ChartInteraction(OrderMarkerRenderer(context, symbolProvider))
        interaction?.enabled = false
        pipeline.addComponent(orderRenderInteraction)

        pipeline.addComponent(ChartInteraction(LastPriceLabelRenderer(context, chart, quoteSeries!!)))
        pipeline.addComponent(ChartInteraction(PriceLabelRenderer(context, chart, renderSettings, quoteSeries!!)))

        if (!UiUtils.isLandscape(context)) {
            val symbolLabelInteraction = ChartInteraction(
                SymbolLabelOverlay(
                    context,
                    chart,
                    renderSettings,
                    symbolProvider,
                ),
            )
            symbolLabelInteraction.addTap(
                SymbolTapHandler(
                    symbolLabelInteraction
                ) { listener?.onRefresh() })
            pipeline.addComponent(symbolLabelInteraction)
        }

        if (account.canTrade()) {
            addSeriesLayers(chart, pipeline)
        }

        return pipeline
    }

    // Keeps the visible range within the limits of the current time frame
    fun clampToBounds() {
        // diff is the width change needed, truncated to Int; positive widens and negative narrows.
        // If the last point lies past the right edge, each edge moves by half of it. Otherwise the
        // change is split so the last point keeps its fractional position. For OneMinute, a width
        // of 500000 gives diff 200000; with the last point at 40%, x moves left by 80000 and y
        // right by 120000.
        val currentRange = viewRange.offset
        val minRange = minRangeFor(chartSettings.getTimeFrame())
        val maxRange = maxRangeFor(chartSettings.getTimeFrame())
        var diff = 0

        if (currentRange < minRange) diff = (minRange - currentRange).toInt()
        if (currentRange > maxRange) diff = (maxRange - currentRange).toInt()

        if (diff != 0) {
            // Nothing changes without a last point or when its x is 0.
            val anchorPoint = quoteSeries?.lastPoint ?: return
            if (anchorPoint.x == 0.0) return

            if (anchorPoint.x > viewRange.y) {
                viewRange.x = viewRange.x - diff / 2
                viewRange.y = viewRange.y + diff / 2
            } else {
                val ratio = (anchorPoint.x - viewRange.x) / currentRange
                viewRange.x = viewRange.x - diff * ratio
                viewRange.y = viewRange.y + diff * (1 - ratio)
            }
        }
    }

    fun setChartViewEvent(listener: ChartViewListener?) {
        this.listener = listener
    }

    /**
     * Builds the chart only on the first call. Later calls update the stored sizes and make sure
     * the draw loop runs.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.d(TAG, "SurfaceView Changed $width , $height")
        surfaceHolder = holder
        surfaceWidth = width
        surfaceHeight = height
        barWidth = width / 40.0
        if (!isInitialized) initChart(width, height)
        startDrawing()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.d(TAG, "SurfaceView Created")
        this.surfaceHolder = holder
    }

    /**
     * Stops the loop and hands the current candles to the listener.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.d(TAG, "surfaceDestroyed")
        stopDrawing()
        listener?.onHistorySnapshot(historySeries?.candlesCurrent?.candles)
    }

    /**
     * Skips the frame while stopped, while the chart is disabled during a reload, or when the
     * surface is invalid. Otherwise it advances animations, refits the viewport, draws and posts,
     * then applies the Scroller's next offset, which shows on the following frame.
     */
    @Synchronized
    fun drawFrame() {
        val currentChart = chart
        if (isStopped || (currentChart != null && !currentChart.isEnabled) || !surfaceHolder.surface.isValid) return
        val paintCanvas = surfaceHolder.lockCanvas() ?: return
        val startTime = System.currentTimeMillis()
        paintCanvas.drawPaint(paint)

        redrawTimer.update()
        quoteSeries?.updateAnimation(redrawTimer.getProgress())
        historySeries?.updateAnimation(redrawTimer.getProgress())
        updateViewport(true, viewRange)

        canvasRenderer.setCanvas(paintCanvas)
        chart?.draw(canvasRenderer)

        val drawTime = (System.currentTimeMillis() - startTime).toDouble()
        if (minDrawTime > drawTime) minDrawTime = drawTime
        if (maxDrawTime < drawTime) maxDrawTime = drawTime
        frameCount++
        totalDrawTime += drawTime

        // Posts only if the surface is still valid after drawing.
        if (surfaceHolder.surface.isValid) surfaceHolder.unlockCanvasAndPost(paintCanvas)

        if (scroller.computeScrollOffset()) {
            val dist = viewRange.y - viewRange.x
            // scrollToLatest starts at x 1, so a non-zero startX means the offset is already in
            // chart units. A fling starts at 0 and its pixel offset is scaled by width per pixel;
            // for a width of 550000 on 1100 px, currX 200 moves the range by 100000.
            if (scroller.startX != 0) {
                viewRange.x = flingOrigin + scroller.currX
            } else {
                viewRange.x = flingOrigin + dist / surfaceWidth * scroller.currX
            }
            // The width is kept while scrolling.
            viewRange.y = viewRange.x + dist
        }
    }

    /**
     * Fills the whole surface once; initChart calls it before the chart exists.
     */
    fun drawBackground(paint: Paint) {
        val paintCanvas = surfaceHolder.lockCanvas()
        paintCanvas.drawPaint(paint)
        surfaceHolder.unlockCanvasAndPost(paintCanvas)
    }

    /**
     * Widest visible x range for each time frame. clampToBounds uses it, and zoom stops zooming
     * out at it.
     */
    fun maxRangeFor(frameType: TimeFrame) = when (frameType) {
        TimeFrame.OneMinute -> 4500000.0
        TimeFrame.FiveMinute -> 10000000.0
        TimeFrame.FifteenMinute -> 45000000.0
        TimeFrame.ThirtyMinute -> 100000000.0
        TimeFrame.Hourly, TimeFrame.FourHour, TimeFrame.Daily -> 200000000.0
    }

    /**
     * Narrowest visible range for each time frame, which limits zooming in.
     */
    fun minRangeFor(frameType: TimeFrame) = when (frameType) {
        TimeFrame.OneMinute -> 700000.0
        TimeFrame.FiveMinute -> 3400000.0
        TimeFrame.FifteenMinute -> 6000000.0
        TimeFrame.ThirtyMinute -> 10600000.0
        TimeFrame.Hourly, TimeFrame.FourHour, TimeFrame.Daily -> 35000000.0
    }

    /**
     * Sets the ratios used by the viewport, then creates the Chart with paddings, margins and axis
     * paddings that differ by orientation, its layers, viewRange as extremes, and label
     * formatters. chart and isInitialized are assigned last.
     */
    fun initChart(width: Int, height: Int) {
        Log.d("Chart", "init $width, $height, $chartSettings")
        anchorRatio = 0.4
        edgeRatio = 0.1

        paint.style = Paint.Style.FILL
        paint.color = getColor(context, chartSettings.chartColors.backgroundResId)
        drawBackground(paint)

        val chart = Chart(width, height)
        chart.padding.left = resources.getDimensionPixelOffset(DrawableIds.chartPaddingLeft)
        chart.padding.top = resources.getDimensionPixelOffset(DrawableIds.chartPaddingTop)
        chart.padding.bottom = resources.getDimensionPixelOffset(DrawableIds.chartPaddingBottom)

        if (UiUtils.isLandscape(context)) {
            chart.setMargins(0, DisplayScale.dpToPx(58f).toInt(), DisplayScale.dpToPx(20f)
                .toInt(), DisplayScale.dpToPx(110f).toInt())
            chart.setXAxisPadding(Rect(0, 0, 0, DisplayScale.dpToPx(20f).toInt()))
            chart.setYAxisPadding(Rect(0, 0, DisplayScale.dpToPx(10f)
                .toInt(), DisplayScale.dpToPx(55f).toInt()))
        } else {
            chart.setMargins(0, DisplayScale.dpToPx(58f).toInt(), DisplayScale.dpToPx(58f)
                .toInt(), DisplayScale.dpToPx(110f).toInt())
            chart.setXAxisPadding(Rect(0, 0, 0, DisplayScale.dpToPx(20f).toInt()))
            chart.setYAxisPadding(
                Rect(
                    0,
                    DisplayScale.dpToPx(120f).toInt(),
                    DisplayScale.dpToPx(9f).toInt(),
                    DisplayScale.dpToPx(9f).toInt()
                )
            )
        }

        chart.setLayers(createLayers(chart))
        chart.setExtremes(viewRange)

        chart.setXLabelFormatter(object : Chart.LabelFormatter {
            override fun format(value: Double): String {
                // X values pass through offsetManager.correctPosition, and the result is formatted
                // as epoch milliseconds.
                currentDate.time = offsetManager.correctPosition(value).toLong()
                return timeFormat.format(currentDate)
            }
        })

        chart.setYLabelFormatter(object : Chart.LabelFormatter {
            // The label is empty when no symbol is available.
            override fun format(value: Double): String = symbolProvider()?.formatPrice(value) ?: ""
        })
        this.chart = chart
        isInitialized = true
    }

    /**
     * Adds the pending order layer, a price line marker that starts disabled, and a tag layer.
     * Taps on the tag layer go through BoundedTapListener to a PendingOrderDragListener given the
     * marker and the chart, and the prices it reports are forwarded to onPriceScrolled.
     */
    fun addSeriesLayers(chart: Chart, layer: ChartComponentGroup) {
        layer.addComponent(ChartInteraction(PendingOrderOverlay(context, symbolProvider)))

        val dragInteraction = ChartInteraction(PriceLineMarker(context, chart))
        dragInteraction.enabled = false
        layer.addComponent(dragInteraction)

        val slTpInteraction = ChartInteraction(SymbolTagOverlay(context, chart, chartSettings))
        slTpInteraction.addTap(
            BoundedTapListener(
                slTpInteraction,
                PendingOrderDragListener(
                    dragInteraction,
                    chart,
                    { price, isChartScrolled ->
                        listener?.onPriceScrolled(price, isChartScrolled)
                    }),
            ),
        )
        layer.addComponent(slTpInteraction)
    }

    /**
     * Does nothing if a loop is already running.
     */
    fun startDrawing() {
        if (!isStopped) return
        Log.d(TAG, "Start drawing")
        isStopped = false
        renderJob = coroutineScope.launch { runDraw() }
    }

    fun stopDrawing() {
        Log.d(TAG, "Stop drawing due surface has been destroyed")
        // Setting the flag also ends the while loop in runDraw on its next check.
        isStopped = true
        renderJob?.cancel()
    }

    /**
     * Calls drawFrame, then waits 50 ms, so frames are 50 ms plus draw time apart.
     */
    suspend fun runDraw() {
        while (!isStopped) {
            drawFrame()
            delay(50)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleTouch(owner: ChartSurfaceView, view: View, event: MotionEvent): Boolean {
        val ownerChart = owner.chart
        if (ownerChart != null && !ownerChart.isEnabled) return true
        // Compares the raw action, so this matches only the first pointer going down.
        if (event.action == MotionEvent.ACTION_DOWN && event.x > DisplayScale.dpToPx(20f)) {
            owner.isTouching = true
        }

        if (MotionEvent.ACTION_UP == event.action) {
            owner.isTouching = false
            owner.onScrollEnd()
        }

        val action = event.actionMasked
        val index = event.actionIndex

        if (action == MotionEvent.ACTION_DOWN) {
            owner.activeTouch = owner.chart?.findTouchListener(
                event.x.toDouble(), event.y.toDouble(),
            )
            owner.activeTouch?.onTouchDown(event.x.toDouble(), event.y.toDouble())
        }
        if (MotionEvent.ACTION_UP == action && index == 0) {
            owner.activeTouch?.onTouchUp(event.getX(0).toDouble(), event.getY(0).toDouble())
            owner.activeTouch = null
        }
        // Lifting pointer index 0 during a multi-touch gesture also ends the active touch.
        if (MotionEvent.ACTION_POINTER_UP == action && index == 0) {
            owner.activeTouch?.onTouchUp(event.getX(0).toDouble(), event.getY(0).toDouble())
            owner.activeTouch = null
        }
        if (MotionEvent.ACTION_MOVE == action) {
            // Passes the first pointer's screen coordinates.
            owner.activeTouch?.onTouchMove(event.getX(0).toDouble(), event.getY(0).toDouble())
        }

        if (owner.activeTouch == null) {
            owner.scaleDetector.onTouchEvent(event)
            owner.gestureDetector.onTouchEvent(event)
        }
        return true
    }

    /**
     * Narrows the range (1) or widens it (-1) by a step that grows with its width. The step comes
     * from the last zoomSteps pair whose threshold the width reaches, or from the first pair below
     * all thresholds. A width of 1000000 reaches 160000 and 800000 but not 2400000, so the step is
     * 60000.
     */
    fun zoom(direction: Int) {
        val seriesLast = quoteSeries?.lastPoint ?: return
        // -1 marks the last point as outside the view.
        val lastXPct = if (seriesLast.x > viewRange.x && seriesLast.x < viewRange.y) {
            (seriesLast.x - viewRange.x) / viewRange.offset
        } else -1.0

        var zoomFactor = zoomSteps[0][1]
        for (i in zoomSteps.indices) {
            if (viewRange.offset < zoomSteps[i][0]) break
            zoomFactor = zoomSteps[i][1]
        }

        val minR = minRangeFor(chartSettings.getTimeFrame())
        val maxR = maxRangeFor(chartSettings.getTimeFrame())

        // Zooming in happens only above the minimum width and zooming out only below the maximum.
        // The check runs before the change, so one step can pass the limit.
        if (viewRange.offset > minR && direction == 1 || viewRange.offset < maxR && direction == -1) {
            val seriesFirst = quoteSeries?.computeCurrentPoint() ?: return
            // When the series start is left of the view and the last point is visible, the total
            // change of 2 × step is split by the last point's fraction p, so that point keeps its
            // screen position. With step 60000 and p 0.5, x moves by 60000 and y by 60000.
            if (seriesFirst.x < viewRange.x && lastXPct != -1.0) {
                viewRange.x = viewRange.x + direction * (zoomFactor * 2 * lastXPct)
                viewRange.y = viewRange.y - direction * ((zoomFactor - zoomFactor * lastXPct) * 2)
            } else {
                viewRange.x = viewRange.x + direction * zoomFactor
                viewRange.y = viewRange.y - direction * zoomFactor
            }
        }
    }

    /**
     * Puts x at the anchor fraction of a range 550000 wide; anchorRatio 0.4 and x 1000000 give
     * 780000..1330000.
     */
    fun centerRangeAt(extremes: ScrollState, x: Double) {
        extremes.x = x - anchorRatio * 550000.0
        extremes.y = x + (1 - anchorRatio) * 550000.0
    }

    private fun getCurrentCenterOfScreen() =
        chart!!.scrollState.x + viewRange.offset / 2

    /**
     * Saves the centre of the view with the time frame and symbol for loadHistory to restore. If
     * the candle series needs more history, the chart is disabled and the scroller stopped before
     * candles are requested; loadHistory re-enables the chart.
     */
    fun onScrollEnd() {
        chartSettings.feed =
            ScrollPosition(
                getCurrentCenterOfScreen(),
                chartSettings.getTimeFrame(),
                chartSettings.lastSelectedSymbol,
            )

        historySeries?.let {
            if (it.needsMoreCandles()) {
                chart?.isEnabled = false
                scroller.forceFinished(true)
                onNewCandlesRequired()
            }
        }
    }

    /**
     * Runs when forced or when the last point is outside the view, and animates for 1000 until the
     * left edge reaches the last point. updateViewport then moves the range so that point sits at
     * the anchor. Starting at 1 lets drawFrame tell this animation from a fling.
     */
    fun scrollToLatest(isMoveAnyway: Boolean) {
        val seriesLast = quoteSeries?.lastPoint ?: return
        if (!scroller.isFinished) scroller.forceFinished(true)
        if (isMoveAnyway || seriesLast.x <= viewRange.x || seriesLast.x >= viewRange.y) {
            val offset = seriesLast.x - viewRange.x
            flingOrigin = viewRange.x
            val dx = offset.toLong()
            // Scroller distances are Int, so larger offsets are capped.
            if (1 + dx > Int.MAX_VALUE) {
                scroller.startScroll(1, 0, Int.MAX_VALUE - 1, 0, 1000)
            } else {
                scroller.startScroll(1, 0, dx.toInt() - 1, 0, 1000)
            }
        }
    }

    /**
     * Tracks net zoom steps in shift. Past ±200 it is set back to that bound instead of being
     * stepped, so it can briefly reach 201 or -201.
     */
    fun panByStep(direction: Int) {
        if (chartSettings.shift < -200) chartSettings.shift = -200
        else if (chartSettings.shift > 200) chartSettings.shift = 200
        else chartSettings.shift = chartSettings.shift + direction
    }

    companion object {
        private const val TAG = "ChartSurfaceView"
    }
}
