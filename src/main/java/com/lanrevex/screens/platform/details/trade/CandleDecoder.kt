package com.lanrevex.screens.platform.details.trade

import app.candle2.Candle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * What the chart draws over the page: the candles it shows and the order lines, each with its
 * price, drag offset and look. The chart component renders [candles] and [lines].
 */
class CandleDecoder(
    private val onGhostCandle: (Candle) -> Unit,
    private val onVisibleRangeChanged: (List<Candle>) -> Unit,
) {
    private val candleFlow = MutableStateFlow<List<Candle>>(emptyList())
    val candles: Flow<List<Candle>> = candleFlow.asStateFlow()

    private val lineFlow = MutableStateFlow<Map<Line, DrawnLine>>(emptyMap())

    /** The order lines drawn, by position (or pending order) and line type. */
    val lines: StateFlow<Map<Line, DrawnLine>> = lineFlow.asStateFlow()

    /** The lines as last styled. */
    var lineStyles: LineState? = null
        private set
    private var pendingStyled: Set<Long> = emptySet()
    private var recordedSelection: Set<Line> = emptySet()
    private var selection: Set<Line> = emptySet()

    /** How many candles the chart is scrolled back from the latest when its lines are reset. */
    var scrollShift: Double = 0.0
        private set

    /** The bid and ask lines' prices, once styled. */
    var bidPrice: Double? = null
        private set
    var askPrice: Double? = null
        private set

    /** The chart has candles to draw lines against. */
    val isInitialized: Boolean get() = candleFlow.value.isNotEmpty()

    /**
     * Candles sent to the chart for the range it scrolled to: they are shown, and a flat last one (no price move
     * yet) is reported as a ghost candle.
     */
    fun decode(candles: List<Candle>) {
        candleFlow.value = candles
        candles.lastOrNull()?.takeIf { it.open == it.close && it.high == it.low && it.open == it.high }?.let(onGhostCandle)
        onVisibleRangeChanged(candles)
    }

    /** The lines of [state]'s positions and pending orders, priced at the last candle's close. */
    fun createLinesState(state: StateFlow<NewChartViewState>): Flow<LineState> =
        combine(state, candleFlow) { current, candles ->
            val price = candles.lastOrNull()?.close
            LineState(
                open = current.positions,
                closed = current.linesState?.open.orEmpty().filter { it !in current.positions },
                bid = price,
                ask = price,
                orders = current.pendingOrders.map { PendingOrderLine(it, isHidden = !current.showLines) },
            )
        }

    fun initLineStyles(
        open: List<ITradeWorker>,
        closed: List<ITradeWorker>,
        bid: Double?,
        ask: Double?,
        linesState: LineState,
    ) {
        lineStyles = linesState
        bidPrice = bid
        askPrice = ask
        lineFlow.update { lines -> lines.filterKeys { it.position !in closed } }
        open.forEach { position -> LineType.entries.forEach { draw(Line(position, it)) } }
    }

    fun initPendingLineStyles(orders: List<PendingOrderLine>) {
        pendingStyled = orders.map { it.order.orderId }.toSet()
    }

    /** Keeps the lines selected now, to select them again once the lines are redrawn. */
    fun recordSelectedPositionLines() {
        recordedSelection = selection
    }

    fun updatePositionLines(state: StateFlow<NewChartViewState>) = updatePositionLines(state.value)

    private fun updatePositionLines(state: NewChartViewState) {
        state.positions.forEach { position -> LineType.entries.forEach { draw(Line(position, it)) } }
    }

    fun updatePendingLines(state: StateFlow<NewChartViewState>) = updatePendingLines(state.value)

    /** Draws a line for each pending order given a pending style. */
    fun updatePendingLines(state: NewChartViewState) {
        state.pendingOrders.filter { it.orderId in pendingStyled }
            .forEach { order -> LineType.entries.forEach { draw(Line(order, it)) } }
    }

    fun removePositionLines() = lineFlow.update { lines -> lines.filterKeys { it.position.isPending } }

    /** Removes the pending orders' lines but those of [ignoredLines]' orders. */
    fun removePendingLines(ignoredLines: Set<Long> = emptySet()) = lineFlow.update { lines ->
        lines.filterKeys { !it.position.isPending || it.orderId in ignoredLines }
    }

    /** The selected position's lines are drawn selected, the others not. */
    fun updateChartLines(state: NewChartViewState) {
        selection = recordedSelection + state.selectedPositionLines
        recordedSelection = emptySet()
        lineFlow.update { lines ->
            lines.mapValues { (line, drawn) -> drawn.copy(isSelected = line in selection || line.position == state.selectedPosition) }
        }
    }

    /** The edited take profit and stop loss move to the values they are dragged or typed to. */
    fun updateLinePrice(oldState: NewChartViewState, newState: NewChartViewState) {
        editedLines(newState, LineType.TAKE_PROFIT) { it.copy(price = newState.takeProfitLine.editingValue ?: it.price) }
        editedLines(newState, LineType.STOP_LOSS) { it.copy(price = newState.stopLossLine.editingValue ?: it.price) }
    }

    /** A line being edited is drawn in its editing colour. */
    fun updateLineColor(oldState: NewChartViewState, newState: NewChartViewState) {
        editedLines(newState, LineType.TAKE_PROFIT) { it.copy(isEditing = newState.takeProfitLine.editingValue != null) }
        editedLines(newState, LineType.STOP_LOSS) { it.copy(isEditing = newState.stopLossLine.editingValue != null) }
    }

    /** A line whose edit ended goes back to where it was dragged from. */
    fun updateLinesState(oldState: NewChartViewState, newState: NewChartViewState) {
        if (newState.takeProfitLine.editingValue == null) editedLines(newState, LineType.TAKE_PROFIT) { it.copy(offset = 0f) }
        if (newState.stopLossLine.editingValue == null) editedLines(newState, LineType.STOP_LOSS) { it.copy(offset = 0f) }
    }

    fun updatePendingLineColor(oldState: NewChartViewState, newState: NewChartViewState) = lineFlow.update { lines ->
        lines.mapValues { (line, drawn) ->
            if (!line.position.isPending) drawn else drawn.copy(
                isHovered = line.position == newState.selectedPosition &&
                    if (line.lineType == LineType.TAKE_PROFIT) newState.takeProfitLine.isHovered else newState.stopLossLine.isHovered,
            )
        }
    }

    /** Moves a line by [value], the distance it was dragged. */
    fun translateLine(position: ITradeWorker, lineType: LineType, value: Float) = lineFlow.update { lines ->
        val line = Line(position, lineType)
        val drawn = lines[line] ?: return@update lines
        lines + (line to drawn.copy(offset = drawn.offset + value))
    }

    /** Every line goes back to its price, and the chart scrolls [scrollShift] candles back from the latest. */
    fun resetLinesPosition(scrollShift: Double) {
        this.scrollShift = scrollShift
        lineFlow.update { lines -> lines.mapValues { it.value.copy(offset = 0f) } }
    }

    private fun draw(line: Line, price: Double? = null) = lineFlow.update { lines ->
        if (line in lines) lines else lines + (line to DrawnLine(price = price))
    }

    private fun editedLines(state: NewChartViewState, lineType: LineType, change: (DrawnLine) -> DrawnLine) =
        lineFlow.update { lines ->
            lines.mapValues { (line, drawn) ->
                if (line.lineType == lineType && line.position == state.selectedPosition) change(drawn) else drawn
            }
        }

    /** A line as drawn: its price (none until known), how far it is dragged, and its look. */
    data class DrawnLine(
        val price: Double? = null,
        val offset: Float = 0f,
        val isSelected: Boolean = false,
        val isEditing: Boolean = false,
        val isHovered: Boolean = false,
    )
}
