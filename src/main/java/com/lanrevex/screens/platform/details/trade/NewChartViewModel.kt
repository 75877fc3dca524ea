package com.lanrevex.screens.platform.details.trade

import app.screen.offerEvent
import androidx.lifecycle.ViewModel
import analytics.Analytics
import app.drawing.state.ChartDrawingTool
import com.lanrevex.customs.LotsPicker
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.Quote
import app.platform.timeframes.allTimeFrames
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import app.candle2.Candle
import app.candles.CandleEntityMapper
import app.candles.CandlesComponent
import app.chart4.ChartCandlesParams
import java.util.concurrent.atomic.AtomicBoolean
import app.chartstate.ChartLoadState
import drawings.DrawingsComponent
import analytics.AnalyticsScreen
import app.candles.PendingLineController
import app.chart4.OrderEventMapper
import app.chart4.OrderStatusCode
import app.di.DealsPlatformListQualifier
import app.dialogs.modifyorder.ModifyOrderAnalytics
import app.platform.timeframes.PriceOffsetCalculator
import com.lanrevex.model.DealsPlatform
import android.webkit.WebView
import app.candles.ChartSettingsController
import app.chart4.ChartComponent
import app.chart4.WebInterface
import app.main.ThemeHelper
import kotlinx.coroutines.flow.combine
import analytics.DrawingAnalyticsSharedParameters
import app.chart.drawings.LoadState
import app.chart.drawings.Route
import app.platform.timeframes.OpenOrderEvent
import app.util.asImmutableEvents
import app.util.createSingleEventChannel
import app.search.NotifyMessage
import com.lanrevex.domain.tradingaccounts.model.order.OrderOpenAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.di.SymbolListQualifier
import app.platform.TradingViewModel
import app.trading.socket2.SocketSession
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_accounts.Platform
import androidx.lifecycle.viewModelScope
import app.chartstate.ChartStateSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util2.TimeProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import feature.flags.FeatureFlagProvider2
import app.platform.timeframes.TimeFrameAnalytics
import app.candles.CandleStore
import app.candles.CandlesAnalytic
import app.candles.ModifyOrderPresenter
import timber.log.Timber
import app.chart4.ChartUrlBuilder
import app.chart5.ChartSettings
import chart.theme.ChartThemeProvider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag

class NewChartViewModel : TradingViewModel(),
    ComponentViewModel<InternalChartComponent>,
    KoinComponent {
    private val candlesAnalytics: CandlesAnalytic by inject()
    private val timeProvider: TimeProvider by inject()
    private val candleStore: CandleStore by inject()
    private val account: ChartStateSource by inject()
    val chartSettings: ChartSettings by inject()
    private val timeFrameAnalytics: TimeFrameAnalytics by inject()
    private val chartThemeProvider: ChartThemeProvider by inject()
    private val list: List<Any> by inject(SymbolListQualifier)
    private val secondList: List<Any> by inject(DealsPlatformListQualifier)
    private val orderSideProvider: FeatureFlagProvider2 by inject()
    private val chartUrlBuilder: ChartUrlBuilder by inject()

    private lateinit var modifyOrderPresenter: ModifyOrderPresenter
    private val _state = MutableStateFlow(NewChartViewState())
    val state = _state.asStateFlow()

    private var isRegistered = false

    private var presenterJobs: List<Job> = emptyList()

    /**
     * Read once at construction, so later flag changes do not affect the lines.
     */
    private val orderSide = orderSideProvider.isFeatureFlagEnabled(RemoteConfigFlag.MODIFY_ORDER_ON_CHART_ENABLED)

    /**
     * The visible-range callback logs the first and last candle, or only the one present, then
     * reports the scroll.
     */
    private val chart: CandleDecoder = CandleDecoder(
        onGhostCandle = { candle ->
            candlesAnalytics.onGhostCandleShown(
                candle = candle,
            )
        },
        onVisibleRangeChanged = { candles ->
            val first = candles.firstOrNull()
            val last = candles.lastOrNull()
            buildString {
                if (first != null) append(first)
                if (last != null) append(last)
            }.also(Timber::d)

            candlesAnalytics.onChartScrolled(
                candles = candles,
            )
        },
    )

    override val component: InternalChartComponent =
        DefaultInternalChartComponent(
            url = chartUrlBuilder.url {
                // The presenter is made in onCreate, after the url: the line actions reach it when they fire.
                onPendingOrderClick = ::onPendingOrderClick
                stopLossLine {
                    isEnabled = orderSide
                    onAddAction = ::onAddStopLoss
                    onEditAction = { modifyOrderPresenter.updateStopLoss(it) }
                    onRemoveAction = { modifyOrderPresenter.removeStopLoss() }
                }
                takeProfitLine {
                    isEnabled = orderSide
                    onAddAction = ::onAddTakeProfit
                    onEditAction = { modifyOrderPresenter.updateTakeProfit(it) }
                    onRemoveAction = { modifyOrderPresenter.removeTakeProfit() }
                }
                onCancelAction = { modifyOrderPresenter.cancel() }
                onSaveAction = { modifyOrderPresenter.submit() }
                onPendingLineClose = ::onPendingLineClose
            },
            list = list,
            secondList = secondList,
            theme = chartThemeProvider.theme,
            timeZoneOffset = timeProvider.timeZoneOffset,
            positionSide = state.map { it.selectedPositionSide },
            candles = chart.candles,
            positions = state.map { it.positions },
            pendingOrders = state.map { it.pendingOrders },
            linesState = state.map { it.linesState }.filterNotNull(),
        )

    override fun onCleared() {
        super.onCleared()
        // Persist the selected position side before the presenter is torn down, while state still
        // holds the last value.
        chartSettings.saveOrderSide(selectedPositionSide = state.value.selectedPositionSide)
        if (::modifyOrderPresenter.isInitialized) modifyOrderPresenter.cancel()
    }

    /**
     * May run more than once. The tooltip flow is launched only on the first call, but the
     * presenter is rebuilt on every call.
     */
    override fun onCreate(boxType: String?) {
        if (!isRegistered) {
            isRegistered = true
            initChartVisibility()
        }
        modifyOrderPresenter = ModifyOrderPresenter(
            scope = viewModelScope,
            positions = state
                .map {
                    it.positions
                },
            pendingOrders = state
                .map {
                    it.pendingOrders
                },
            candles = chart.candles
                .withPrevious(),
            updateAction = { instruments ->
                _state.update {
                    it.copy(
                        editedInstruments = instruments,
                    )
                }
            },
            discardAction = {
                _state.update {
                    it.copy(
                        editedInstruments = emptyList(),
                    )
                }
            },
        )
        // Line styles need an initialized chart. If it is not ready yet, no lines state is built
        // from this call.
        if (chart.isInitialized) {
            createLinesState(chart.createLinesState(state))
        }
    }

    /**
     * The take-profit and stop-loss edit that [onCreate] makes: the presenter over the chart component, run in
     * [scope]. While an edit is open, the positions and pending orders it edits go to [updateAction]; when none is
     * open, [discardAction] runs. The edited lines are drawn again when the chart loads candles of another span.
     */
    @Suppress("FunctionName")
    private fun ModifyOrderPresenter(
        scope: CoroutineScope,
        positions: Flow<List<ITradeWorker>>,
        pendingOrders: Flow<List<ITradeWorker>>,
        candles: Flow<Pair<List<Candle>, List<Candle>>>,
        updateAction: (List<ITradeWorker>) -> Unit,
        discardAction: () -> Unit,
    ): ModifyOrderPresenter {
        val presenter = ModifyOrderPresenter(
            scope.coroutineContext,
            chartComponent,
            ModifyOrderAnalytics(AnalyticsScreen.TradingChartBuySell.analyticsName()),
            PriceOffsetCalculator(),
        )
        presenterJobs.forEach(Job::cancel)
        val editJob = combine(presenter.stateFlow, positions, pendingOrders) { edit, open, pending ->
            if (edit.enabled) (open + pending).filter { it.orderId == edit.order } else null
        }.onEach { edited -> if (edited != null) updateAction(edited) else discardAction() }.launchIn(scope)
        val frameJob = candles.filter { (old, new) -> old.firstOrNull()?.frameSpan() != new.firstOrNull()?.frameSpan() }
            .onEach { presenter.onTimeFrameChanged() }
            .launchIn(scope)
        presenterJobs = listOf(editJob, frameJob)
        return presenter
    }

    private fun Candle.frameSpan(): Long = finishFrameTs - startFrameTs

    /**
     * distinctUntilChanged then take(2) handles the first showLines value and one later change,
     * then stops collecting.
     */
    fun onLinesReceived() {
        state.map {
            it.showLines
        }.distinctUntilChanged()
            .take(2)
            .onEach { showLines ->
                if (showLines) {
                    chart.updatePositionLines(
                        state = state,
                    )
                    chart.updatePendingLines(
                        state = state,
                    )
                } else {
                    chart.removePositionLines()
                    chart.removePendingLines()
                }
            }.launchIn(viewModelScope)
    }

    fun createLinesState(state: Flow<LineState>) {
        // Only the first emitted LineState is used. If its open list is empty, nothing is
        // initialized and later emissions are not awaited.
        state.take(count = 1)
            .filter { line ->
                line.open.isNotEmpty()
            }.onEach { line ->
                chart.initLineStyles(
                    line.open,
                    line.closed,
                    line.bid,
                    line.ask,
                    linesState = line,
                )

                // Hidden orders get no pending line style.
                chart.initPendingLineStyles(
                    orders = line.orders
                        .filter {
                            !it.isHidden
                        },
                )

                // Styles are set up before linesState is stored and before updateLines starts
                // observing, so the first observed state already has styled lines.
                chart.recordSelectedPositionLines()

                _state.update {
                    it.copy(
                        linesState = line,
                    )
                }

                // Each call launches a new set of collectors; they live until viewModelScope is
                // cancelled.
                updateLines()
            }.launchIn(viewModelScope)
    }

    private fun updateLines() {
        // withPrevious pairs consecutive states so each step compares old and new values.
        state.withPrevious()
            .onEach { (oldState, newState) ->
                if (!newState.showLines) return@onEach

                if (oldState.selectedPosition != newState.selectedPosition) {
                    chart.updateChartLines(
                        state = newState,
                    )

                    if (
                        oldState.selectedPosition.direction != newState.selectedPosition.direction && newState.selectedPosition.isPending &&
                        newState.takeProfitLine.editingValue != newState.stopLossLine.editingValue
                    ) {
                        chart.updatePendingLines(
                            state = newState,
                        )
                    }
                }

                // Price, color and line state are redrawn only when the take-profit or stop-loss
                // line data actually changed.
                if (oldState.takeProfitLine != newState.takeProfitLine || oldState.stopLossLine != newState.stopLossLine) {
                    chart.updateLinePrice(
                        oldState = oldState,
                        newState = newState,
                    )
                    chart.updateLineColor(
                        oldState = oldState,
                        newState = newState,
                    )
                    chart.updateLinesState(
                        oldState = oldState,
                        newState = newState,
                    )
                }

                // A hover change recolors pending lines.
                if (
                    oldState.takeProfitLine.isHovered != newState.takeProfitLine.isHovered ||
                    oldState.stopLossLine.isHovered != newState.stopLossLine.isHovered
                ) {
                    chart.updatePendingLineColor(
                        oldState = oldState,
                        newState = newState,
                    )
                }
            }.launchIn(viewModelScope)

        // distinctUntilChanged makes this react only when the flag flips, not on every state
        // update.
        state.map { newState ->
            newState.selectedPendingLine != null && newState.stopLossLine.editingValue != null
        }.distinctUntilChanged().onEach { show ->
            if (show) {
                chart.updatePendingLines(
                    state = state.value,
                )
            } else {
                // Selected pending lines are kept while the others are removed, then pending lines
                // are drawn again from the current state.
                chart.removePendingLines(
                    ignoredLines = state.value.selectedPendingLines,
                )
                chart.updatePendingLines(
                    state = state.value,
                )
            }
        }.launchIn(viewModelScope)
    }

    internal fun onVisibleValuesRangeChanged(range: ClosedFloatingPointRange<RelativePrice>) {
        _state.update {
            it.copy(
                visibleValuesRange = range,
            )
        }
    }

    /**
     * Pending lines are identified by order id; other lines by their position and line type.
     */
    internal fun onLineSelected(line: Line) {
        when {
            line.position.isPending -> selectPendingLine(orderId = line.orderId)
            else ->
                selectPositionLine(
                    position = line.position,
                    lineType = line.lineType,
                )
        }
    }

    internal fun onLineDeselected(line: Line) {
        when {
            line.position.isPending -> deselectPendingLine(orderId = line.orderId)
            else ->
                deselectPositionLine(
                    position = line.position,
                    lineType = line.lineType,
                )
        }
    }

    internal fun onLineHoverIn(lineType: LineType) {
        when (lineType) {
            // Hover is tracked per line type, not per position.
            LineType.TAKE_PROFIT -> _state.update {
                it.copy(
                    takeProfitLine = it.takeProfitLine.copy(
                        isHovered = true,
                    ),
                )
            }

            LineType.STOP_LOSS -> _state.update {
                it.copy(
                    stopLossLine = it.stopLossLine.copy(
                        isHovered = true,
                    ),
                )
            }
        }
    }

    internal fun onLineHoverOut(lineType: LineType) {
        when (lineType) {
            LineType.TAKE_PROFIT -> _state.update {
                it.copy(
                    takeProfitLine = it.takeProfitLine.copy(
                        isHovered = false,
                    ),
                )
            }

            LineType.STOP_LOSS -> _state.update {
                it.copy(
                    stopLossLine = it.stopLossLine.copy(
                        isHovered = false,
                    ),
                )
            }
        }
    }

    /**
     * The drag delta is passed to the chart as is; state is not updated here.
     */
    internal fun onLineDragged(
        position: ITradeWorker,
        lineType: LineType,
        delta: Float,
    ) {
        chart.translateLine(
            position = position,
            lineType = lineType,
            value = delta,
        )
    }

    private fun onAddTakeProfit() {
        candlesAnalytics.logAddTakeProfit()
        // The new line starts at a distance from the shown symbol's last quote; without one there is none.
        val quote = quoteInfo.value?.quote ?: return
        modifyOrderPresenter.addTakeProfit(quote)
    }

    private fun onAddStopLoss() {
        candlesAnalytics.logAddStopLoss()
        val quote = quoteInfo.value?.quote ?: return
        modifyOrderPresenter.addStopLoss(quote)
    }

    @Suppress("MagicNumber")
    internal fun onResetLinesClick() {
        candlesAnalytics.logResetLinesPosition()

        viewModelScope.launch {
            // first() takes the current time frame once. The week frame shifts by 3 candles, the
            // month frame by 1, all others by 0.
            timeFrame
                .map { timeFrame ->
                    when (timeFrame.timeFrame) {
                        TimeFrame.WEEK,
                        -> WEEK_SHIFT.toDouble()

                        TimeFrame.MONTH,
                        -> MONTH_SHIFT.toDouble()

                        else -> 0.0
                    }
                }.first()
                .let { shift ->
                    chart.resetLinesPosition(scrollShift = shift)
                }
        }
    }

    internal fun onDragStart() {
        candlesAnalytics.logDragToTradeStart()
    }

    internal fun onDraggedToTrade(volume: Int) {
        candlesAnalytics.logDragToTradeEnd(volume = volume)

        state.value.apply {
            // A position instrument wins over a pending order instrument. With neither, the whole
            // function returns without opening a dialog.
            val instrument = positionInstrument ?: (pendingOrderInstrument ?: return)

            dialogStore.onAction {
                // Barchart instruments are converted with the current symbols before trading; OX
                // instruments are used directly.
                when (instrument) {
                    is BarchartInstrument -> quickTrade(
                        instrument = instrument.toOXInstrument(symbols),
                        volume = volume,
                    )

                    is OXInstrument -> quickTrade(
                        instrument = instrument,
                        volume = volume,
                    )
                }
            }
        }
    }

    internal fun onAddPosition() {
        candlesAnalytics.logManualOpenPosition()

        state.value.run {
            // The dialog opens even without a selected instrument, with a null instrument.
            dialogStore.newOrderDialog(
                instrument = selectedInstrument?.toOXInstrument(symbols),
            )
        }
    }

    private fun onPendingOrderClick() {
        candlesAnalytics.logCreatePendingOrder()

        state.value.apply {
            dialogStore.onAction {
                // Opens a limit order from the pending limit dialog for the selected instrument,
                // which may be null.
                createOrder(
                    symbol = selectedInstrument?.toOXInstrument(symbols),
                    parent = OpenOrDialogStore.pendingLimitDialog,
                    type = Order.Type.LIMIT_ORDER,
                    close = true,
                )
            }
        }
    }

    /**
     * Closing a pending line cancels the edit through the presenter, like the cancel action.
     */
    private fun onPendingLineClose() {
        candlesAnalytics.logCancelPendingOrder()
        modifyOrderPresenter.cancel()
    }

    /**
     * The first-launch flag can only stay true or turn false here. It stays true only if it was
     * already true and the tutorial is shown.
     */
    internal fun onPositionViewVisible() {
        _state.update {
            it.copy(
                isFirstLaunch = it.isFirstLaunch && it.isShowTutorial,
            )
        }
    }

    internal fun onPositionViewInvisible() {
        _state.update {
            it.copy(
                isFirstLaunch = false,
            )
        }
    }

    /**
     * When visibility is null, the enabled check decides whether the tooltip shows. After one
     * second it is set to false. Since the value is then non-null, this branch runs again only if
     * visibility is reset to null.
     */
    internal fun initChartVisibility() {
        state
            .map { it.dragToTradeTooltipVisibility }
            .map { isVisible ->
                when (isVisible) {
                    null ->
                        isDragToTradeTooltipEnabled()
                            .also { show ->
                                _state.update {
                                    it.copy(
                                        dragToTradeTooltipVisibility = show,
                                    )
                                }

                                // map runs its lambda as a suspend function, so this pause holds
                                // up the collector, not the main thread.
                                delay(1.seconds)

                                _state.update {
                                    it.copy(
                                        dragToTradeTooltipVisibility = false,
                                    )
                                }
                            }

                    else -> isVisible
                }
            }.launchIn(viewModelScope)
    }

    /** The drag-to-trade tooltip is offered on the chart's first launch only. */
    private fun isDragToTradeTooltipEnabled(): Boolean = state.value.isFirstLaunch

    private fun selectPendingLine(orderId: Long) = _state.update {
        it.copy(selectedPendingLine = orderId, selectedPendingLines = it.selectedPendingLines + orderId)
    }

    private fun deselectPendingLine(orderId: Long) = _state.update {
        it.copy(
            selectedPendingLine = it.selectedPendingLine?.takeIf { selected -> selected != orderId },
            selectedPendingLines = it.selectedPendingLines - orderId,
        )
    }

    private fun selectPositionLine(position: ITradeWorker, lineType: LineType) = _state.update {
        it.copy(selectedPositionLines = it.selectedPositionLines + Line(position, lineType))
    }

    private fun deselectPositionLine(position: ITradeWorker, lineType: LineType) = _state.update {
        it.copy(selectedPositionLines = it.selectedPositionLines - Line(position, lineType))
    }

    /** Orders opened from the chart go out as the chart screen's routes. */
    private val dialogStore = OpenOrDialogStore(
        accountNumber = { selectedAccount?.accountNumber },
        side = { state.value.selectedPositionSide },
        tradeLots = { lots.value },
        route = { offerEvent(chartCommands, it) },
    )

    /** The shown symbol, as the chart trades it. */
    private val selectedInstrument: ChartInstrument? get() = selectedSymbolFlow.value?.let(::OXInstrument)

    /** The shown symbol while a position's line, or a pending order's, is selected on the chart. */
    private val positionInstrument: ChartInstrument?
        get() = selectedInstrument?.takeIf { state.value.selectedPositionLines.isNotEmpty() }

    private val pendingOrderInstrument: ChartInstrument?
        get() = selectedInstrument?.takeIf { state.value.selectedPendingLine != null }

    @get:JvmName("symbolsLazy")
    private val symbols: List<Symbol> by inject(SymbolListQualifier)

    /**
     * The symbol the chart shows; the chart's symbol state and the save states follow it. It starts
     * on the symbol saved last (the hand-off from the symbol list when the chart page is new).
     */
    private val selectedSymbolFlow = MutableStateFlow(symbols.firstOrNull { it.symbol == chartSettings.lastSelectedSymbol })
    private val loadStateFlow = MutableStateFlow<LoadState>(LoadState.None)

    /** The chart state's load: in progress, and failed (ChartSavedStateHandler sets both). */
    val isChartLoading = MutableStateFlow(false)
    val isReadChartSavedStateError = MutableStateFlow(false)

    /** True while the chart state is not loading. */
    private val loadingState = MutableStateFlow(true)

    /** The selected symbol's state save (ChartSavedStateSymbolHandler). */
    val savingState: StateFlow<LoadState> = loadStateFlow.asStateFlow()

    /** Where the chart goes next: the fragment opens the screens and dialogs routed here. */
    val chartCommands: MutableSharedFlow<Route> = createSingleEventChannel()

    private val openOrders = createSingleEventChannel<OpenOrderEvent>()

    /** Orders opened on the account, for the chart's confirmation message. */
    val candlesFlow: SharedFlow<OpenOrderEvent> = openOrders.asImmutableEvents()

    private val candlesComponent = CandlesComponent(
        coroutineContext,
        candleStore,
        chartSettings,
        timeProvider,
        CandleEntityMapper(timeProvider),
        candlesAnalytics,
    )

    /** The chart's last request for candles; the server's answer is stored and sent back under its id. */
    private var candlesRequest: ChartCandlesParams? = null

    override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit = { session, msg ->
        when (msg.eventName) {
            "trades.open" -> {
                val action = msg.arg as OrderOpenAction
                // The price is shown with the symbol's digits, or 5 for a symbol not in the list.
                val digits = symbols.firstOrNull { it.symbol == action.symbol }?.digits ?: 5
                openOrders.emit(OpenOrderEvent(action.price, action.type, digits))
            }

            "tick" -> {
                val quote = msg.arg as Quote
                val shown = selectedSymbolFlow.value
                // Only the shown symbol's quotes reach the trade buttons.
                if (shown != null && quote.symbol == shown.symbol) {
                    quoteInfo.value = ChartViewModel.QuoteInfo(
                        symbol = quote.symbol,
                        bidText = quote.getFormattedBid(shown.digits),
                        askText = quote.getFormattedAsk(shown.digits),
                        spread = quote.getSpread(shown.pipPosition),
                        quote = quote,
                    )
                }
            }

            "chart.get" -> candlesRequest?.let { request ->
                @Suppress("UNCHECKED_CAST")
                val candles = msg.arg as List<Candle>
                val timeFrame = app.chart5.TimeFrame.fromMinutes(request.timeframeMinutes)
                candlesComponent.updateDbAndReturnCandles(session, request.symbol, timeFrame, candles) {
                    chartComponent.sendCandles(request.id, it)
                    chart.decode(it)
                }
            }
        }
    }

    private val quoteInfo = MutableStateFlow<ChartViewModel.QuoteInfo?>(null)

    /** The shown symbol's last quote, as the trade buttons show it. */
    val tradeButtonsState: StateFlow<ChartViewModel.QuoteInfo?> = quoteInfo.asStateFlow()

    private val lotsFlow = MutableStateFlow(chartSettings.lastSelectLot)

    /** The lots the trade buttons open, kept in the chart settings. */
    val lots: StateFlow<Double> = lotsFlow.asStateFlow()

    fun changeLots(lots: Double) {
        lotsFlow.value = lots
        chartSettings.lastSelectLot = lots
        chartSettings.save()
    }

    /** A trade button opens the order screen for the shown symbol with the lots picked. */
    @Suppress("UNUSED_PARAMETER")
    fun openOrder(orderType: OrderType, volume: Int, inputMethod: LotsPicker.InputMethod) {
        val account = selectedAccount ?: return
        val symbol = selectedSymbolFlow.value?.symbol ?: return
        // Volume is in hundredths of a lot, for example 150 is 1.5 lots.
        offerEvent(chartCommands, Route.MarketOrder(account.accountNumber, symbol, volume / 100.0, orderType.value))
    }

    /** The chart asked for candles: they are requested from the server for the session's account. */
    fun onCandlesReceived(data: ChartCandlesParams) {
        val session = currentTradingInfo ?: return
        candlesRequest = data
        candlesComponent.requestCandles(data, session)
    }

    /** Whether the chart page itself is shown (the screen reports it with its bottom bar), not a sheet over it. */
    val chartState = AtomicBoolean(true)

    fun isChartVisible(): Boolean = chartState.get()

    fun getLoadingState(): MutableStateFlow<Boolean> = loadingState

    private val themeHelper: ThemeHelper by inject()

    /** The chart page's bridge: the chart component and the page talk through it. */
    val chartJsInterface = WebInterface()

    /** The address of the chart page. */
    val chartUrl: String get() = chartUrlBuilder.buildUrl()

    /**
     * The chart settings the settings sheet edits, saved as they change. No feature flag offers
     * the two-touch switch, so the sheet does not show it.
     */
    val chartSettingsSheet = ChartSettingsController(coroutineContext, chartSettings, themeHelper, isTwoTouchFeatureAvailable = false)

    private val chartComponent = ChartComponent(coroutineContext, chartJsInterface, chartSettingsSheet.chartSettingsFlow, chartThemeProvider)

    init {
        chartJsInterface.sink = chartComponent
        chartComponent.eventFlow.onEach { ChartComponentEventHandler(this)(it) }.launchIn(viewModelScope)
        PanelsFilterFlow(chartComponent.panelIdsFlow).onEach { PanelsChangeHandler(this)(it) }.launchIn(viewModelScope)
        combine(selectedSymbolFlow.filterNotNull(), chartComponent.chartStateFlow) { symbol, chartState ->
            StartChartInitMapper()(symbol, chartState)
        }.onEach { StartChartInitHandler(this)(it) }.launchIn(viewModelScope)
        MappedSymbolFlow(selectedSymbolFlow).onEach { ChangeSymbolSuspendLambda(this)(it) }.launchIn(viewModelScope)
        chartSettingsSheet.chartSettingsFlow.onEach { ChartSettingsChangeHandler(this)(it) }.launchIn(viewModelScope)
        chartSettingsSheet.themeFlow.onEach { ChartSettingsRefreshHandler(this)(it) }.launchIn(viewModelScope)
        account.getChartStates().onEach { ChartSavedStateHandler(this)(it) }.launchIn(viewModelScope)
        isChartLoading.onEach { ChartLoadingHandler(this)(it) }.launchIn(viewModelScope)
        account.getSaveStates().onEach { ChartSavedStateSymbolHandler(this)(it) }.launchIn(viewModelScope)
    }

    @get:JvmName("dealsLazy")
    private val deals: List<DealsPlatform> by inject(DealsPlatformListQualifier)

    /** The pending-order line on the chart, which the pending price sheet edits. */
    val pendingLineState = PendingLineController(coroutineContext, chartComponent)

    /** The stop loss and take profit edit of an open order, which the price sheets edit. */
    val orderState = ModifyOrderPresenter(
        coroutineContext,
        chartComponent,
        ModifyOrderAnalytics(AnalyticsScreen.TradingChartBuySell.analyticsName()),
        PriceOffsetCalculator(),
    )

    private val orderEventMapper = OrderEventMapper(coroutineContext, deals, chartComponent)

    /** The drawing tools on the chart: their state, and the actions the chart is told about. */
    val drawings = DrawingsComponent(coroutineContext)

    init {
        orderState.events.onEach { ModifyOrderEventHandler(this)(it) }.launchIn(viewModelScope)
        drawings.events.onEach { DrawingEventHandler(this)(it) }.launchIn(viewModelScope)
    }

    fun getChartEventHandler(): DrawingsComponent = drawings

    /** The symbol the chart shows. */
    val symbol: StateFlow<Symbol?> = selectedSymbolFlow.asStateFlow()

    private val timeFrameFlow = MutableStateFlow(chartSettings.getTimeFrame())

    /** The chart's time frame, and the ones it offers. */
    val timeFrame: StateFlow<app.chart5.TimeFrame> = timeFrameFlow.asStateFlow()
    val timeFrames: StateFlow<ImmutableList<app.chart5.TimeFrame>> = MutableStateFlow(allTimeFrames)

    /** A time frame picked on the chart screen: kept in the settings and shown by the chart. */
    fun changeTimeFrame(timeFrame: app.chart5.TimeFrame) {
        chartSettings.setTimeFrame(timeFrame)
        timeFrameFlow.value = timeFrame
        chartComponent.requestTimeframe(timeFrame)
    }

    /** Whether the chart offers to go back to the latest candle. */
    val isRewindAvailable: StateFlow<Boolean> = chartComponent.rewindVisibleFlow

    /** The last save of the chart state failed. */
    val isWriteChartSavedStateError: StateFlow<Boolean> =
        loadStateFlow.map { it == LoadState.Error }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun rewindChart() = chartComponent.rewindChart()

    fun openChartSettings() {
        offerEvent(chartCommands, Route.ChartSettings)
    }

    fun openSelectSymbol() {
        offerEvent(chartCommands, Route.SelectSymbol)
    }

    fun openDrawings() {
        offerEvent(chartCommands, Route.DrawingTools)
    }

    fun openActiveDrawings() {
        offerEvent(chartCommands, Route.Drawings)
    }

    /** Loads the shown symbol's saved chart state again after it failed. */
    fun retryGetLastChartSavedStateError() {
        val symbol = selectedSymbolFlow.value?.symbol ?: return
        isReadChartSavedStateError.value = false
        launch { account.load(symbol) }
    }

    /**
     * Goes on without the saved chart state: the source clears it and reports the symbol loaded
     * with none, so the chart starts on the symbol afresh.
     */
    fun continueGetLastChartSavedStateError() {
        val symbol = selectedSymbolFlow.value?.symbol ?: return
        isReadChartSavedStateError.value = false
        launch { account.save(symbol) }
    }

    /** Writes the shown symbol's last chart state again after the save failed (the source's reset). */
    fun retryWriteLastChartSavedStateError() {
        val symbol = selectedSymbolFlow.value?.symbol ?: return
        account.reset(symbol)
    }

    fun continueWriteLastChartSavedStateError() {
        loadStateFlow.value = LoadState.None
    }

    /** A tool picked in the drawing tools sheet starts drawing on the chart. */
    fun selectDrawingTool(tool: ChartDrawingTool) = drawings.selectTool(tool)

    fun onDrawingFinished(event: ChartComponent.ChartEvent.DrawingFinished) = drawings.deselectDrawing(event.id)

    fun onDrawingFocusChanged(event: ChartComponent.ChartEvent.DrawingFocused) =
        drawings.setFocus(event.id, event.focused)

    /** The detailed settings of the focused drawing open in their sheet. */
    fun onSettingsDetails() {
        offerEvent(chartCommands, Route.DrawingSettings)
    }

    fun onPendingLinePriceManuallyClick() {
        offerEvent(chartCommands, Route.PendingLinePrice)
    }

    /** The chart restored a saved time frame: it becomes the chart's, and is asked for when [request] is set. */
    fun restoreTimeFrame(timeFrame: app.chart5.TimeFrame, request: Boolean) {
        chartSettings.setTimeFrame(timeFrame)
        timeFrameFlow.value = timeFrame
        if (request) chartComponent.requestTimeframe(timeFrame)
    }

    /**
     * The symbol's saved chart state arrived while the page is ready but shows nothing yet (no
     * panel): the saved state is loaded, or without one the chart starts on the symbol.
     */
    fun onLoadedWhenReady(loaded: ChartLoadState.ChartLoaded) {
        val saved = loaded.chartState
        if (saved != null && !saved.isEmpty()) {
            chartComponent.loadFromState(saved.state, symbols)
        } else {
            chartComponent.init(loaded.symbol, symbols, chartSettings.getTimeFrame().seconds)
        }
    }

    /** The same once the page is initialised and shows a symbol: without a saved state it switches symbol. */
    fun onLoadedWhenInited(loaded: ChartLoadState.ChartLoaded) {
        val saved = loaded.chartState
        if (saved != null && !saved.isEmpty()) {
            chartComponent.loadFromState(saved.state)
        } else {
            chartComponent.requestSymbol(loaded.symbol)
        }
    }

    fun getChartComponent(): ChartComponent = chartComponent

    fun getDeals(): List<DealsPlatform> = deals

    fun getPendingLineController(): PendingLineController = pendingLineState

    fun getModifyOrderActions(): ModifyOrderPresenter = orderState

    fun getOrderEventMapper(): OrderEventMapper = orderEventMapper

    /** The chart drew a line: its id goes to the edit that owns that kind of line. */
    fun onLineAdded(event: ChartComponent.ChartEvent.LineAdded) {
        when (event.lineType) {
            OrderStatusCode.PENDING -> pendingLineState.setPendingLine(event.lineId)
            OrderStatusCode.TAKE_PROFIT -> orderState.setTakeProfitLine(event.lineId)
            OrderStatusCode.STOP_LOSS -> orderState.setStopLossLine(event.lineId)
            OrderStatusCode.NOT_SUPPORTED -> Unit
        }
    }

    /** A line was dragged on the chart: its new price goes to the edit that owns it. */
    fun onLinePriceUpdated(event: ChartComponent.ChartEvent.LinePriceUpdated) {
        when (event.lineType) {
            OrderStatusCode.PENDING -> pendingLineState.updatePendingLinePrice(event.price, event.lineId)
            OrderStatusCode.TAKE_PROFIT -> orderState.updateTakeProfit(event.price, event.lineId)
            OrderStatusCode.STOP_LOSS -> orderState.updateStopLoss(event.price, event.lineId)
            OrderStatusCode.NOT_SUPPORTED -> Unit
        }
    }

    fun onChartCreated(view: WebView) = chartJsInterface.attach(view)

    fun onChartDestroyed() = chartJsInterface.attach(null)

    fun getSymbols(): List<Symbol> = symbols

    fun getSelectedSymbolFlow(): MutableStateFlow<Symbol?> = selectedSymbolFlow

    fun getLoadStateFlow(): MutableStateFlow<LoadState> = loadStateFlow

    fun getChartStateSource(): ChartStateSource = account

    fun getSocketSession(): SocketSession? = currentTradingInfo

    fun isAccountPlatform(platform: Platform): Boolean = selectedAccount?.platform == platform

    /** Shows the named symbol, when the account has it, and keeps it as the last selected one. */
    fun changeSymbol(symbol: String) {
        chartSettings.lastSelectedSymbol = symbol
        selectedSymbolFlow.value = symbols.firstOrNull { it.symbol == symbol } ?: return
    }

    /**
     * The symbol, time frame and account that drawing events report, as they are when it is
     * called.
     */
    fun getSharedParameters(): StateFlow<DrawingAnalyticsSharedParameters> = MutableStateFlow(
        DrawingAnalyticsSharedParameters(
            symbol = selectedSymbolFlow.value?.symbol.orEmpty(),
            timeframe = app.chart5.TimeFrame.toCode(chartSettings.getTimeFrame()),
            accountNumber = selectedAccount?.accountNumber ?: 0L,
        )
    )

    /** Opens the price alerts of the shown symbol on the account; without either, nothing opens. */
    fun onPriceAlertsClick() {
        val account = selectedAccount ?: return
        val symbol = selectedSymbolFlow.value?.symbol ?: return
        offerEvent(chartCommands, Route.PriceAlerts(account, symbol))
    }

    /** Logs a chart that failed to load, with the account it failed on. */
    fun reportChartError() {
        val account = selectedAccount
        Analytics.logEvent(
            "connection_problem",
            hashMapOf(
                "reason" to "chart error",
                "acc_number" to account?.accountNumber.toString(),
                "shard" to account?.tradeServerInstance?.shard.toString(),
                "platform" to (account?.serverLabel ?: ""),
            )
        )
    }

    /** Orders the chart screen sends itself: one-touch market orders and the confirmed edits of open orders. */
    private val orderController = app.candles.ChartOrderController(
        coroutineContext,
        { currentTradingInfo?.requestService },
        symbol,
        app.candles.OrderAnalytics(AnalyticsScreen.TradingChartBuySell.analyticsName()),
    )

    internal fun getOrderController(): app.candles.ChartOrderController = orderController

    /** With one-touch trading on, a trade button sends the market order for the shown symbol at once. */
    fun openOrderInstantly(orderType: OrderType, volume: Int, inputMethod: LotsPicker.InputMethod) =
        orderController.openMarketOrder(orderType, volume, inputMethod, timeFrame.value)

    /** The trade buttons take orders once the shown symbol has a quote. */
    val isTradeEnabled: StateFlow<Boolean> =
        tradeButtonsState.map { it != null }.stateIn(viewModelScope, SharingStarted.Eagerly, tradeButtonsState.value != null)

    /** The trade buttons show while trading is available on the account. */
    val tradePanelConfig: Boolean get() = !isTradingUnavailable()

    /** The chart screen has no overview page, so its tabs start with the chart. */
    val overviewTabAvailable: StateFlow<Boolean> = MutableStateFlow(false)

    /** A tab of the chart screen, counted with the overview tab: 2 the symbol's open position, 3 its specifications. */
    fun onTabSelected(index: Int) {
        val symbol = selectedSymbolFlow.value?.symbol ?: return
        when (index) {
            2 -> deals.firstOrNull { it.symbol == symbol }?.let { offerEvent(chartCommands, Route.ModifyOrder(it)) }
            3 -> offerEvent(chartCommands, Route.Specifications(symbol))
        }
    }

    private val priceAlertStore: app.trading2.PriceAlertStore by inject()

    /** Whether an account session is open: the price alerts of the shown symbol can be opened. */
    private val sessionOpen: StateFlow<Boolean> = tradingService.sessionFlow.map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, tradingService.sessionFlow.value != null)

    /** The pending line, the open session and the order edit, in the order buildModifyOrderState reads them. */
    private val panelFlows = arrayOf<StateFlow<Any?>>(pendingLineState.pendingLineFlow, sessionOpen, orderState.stateFlow)

    /** The panel over the trade buttons: an order edit first, else the pending line, else the idle bar. */
    val tradeState: StateFlow<app.candles.ChartPanelState> = CombinedStateFlow(arrayOf<Flow<Any?>>(*panelFlows), this)
        .stateIn(viewModelScope, SharingStarted.Eagerly, PendingStateCombiner(panelFlows, this)())

    fun buildModifyOrderState(
        state: app.candles.PendingLineState,
        open: Boolean,
        data: app.candles.ModifyOrderState,
    ): app.candles.ChartPanelState = when {
        data.enabled -> app.candles.ChartPanelState.ModifyOrder(
            hasChanges = data.hasChanges,
            stopLoss = data.stopLoss,
            digits = data.digits,
            onAddStopLoss = { quoteInfo.value?.quote?.let(orderState::addStopLoss) },
            onEditStopLoss = orderState::emitPrimaryAction,
            onRemoveStopLoss = orderState::removeStopLoss,
            takeProfit = data.takeProfit,
            onAddTakeProfit = { quoteInfo.value?.quote?.let(orderState::addTakeProfit) },
            onEditTakeProfit = orderState::emitSecondaryAction,
            onRemoveTakeProfit = orderState::removeTakeProfit,
            onCancelClick = orderState::cancel,
            onConfirmClick = orderState::submit,
        )

        state.enabled -> app.candles.ChartPanelState.PendingLine(
            value = state.price,
            digits = selectedSymbolFlow.value?.digits ?: 5,
            onEditClick = PendingLinePriceManuallyClickRef(this),
            onCancelClick = pendingLineState::clearPendingLine,
        )

        else -> app.candles.ChartPanelState.Idle(
            isVisiblePriceAlerts = open,
            hasPriceAlerts = selectedAccount?.accountNumber?.let { account ->
                selectedSymbolFlow.value?.symbol?.let { priceAlertStore.hasPriceAlerts(account, it) }
            } == true,
            priceAlertsListener = PriceAlertsClickRef(this),
            // The pending order starts as a line at the shown symbol's bid, which the pending bar then edits.
            pendingOrderListener = { quoteInfo.value?.quote?.let { pendingLineState.placePendingLine(it.bid) } },
        )
    }

    private companion object {
        // scroll shift in candles for the week time frame
        const val WEEK_SHIFT = 3
        /**
         * Scroll shift in candles for the month time frame.
         */
        const val MONTH_SHIFT = 1
    }
}
