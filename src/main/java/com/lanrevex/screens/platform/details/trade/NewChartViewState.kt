package com.lanrevex.screens.platform.details.trade

import app.ui.components.OrderSide

/** What the chart screen shows: the order lines, their selection and edits, and the tooltips. */
data class NewChartViewState(
    /** The part of the price scale the chart shows, once it has reported it. */
    val visibleValuesRange: ClosedFloatingPointRange<RelativePrice>? = null,
    val takeProfitLine: EditedLine = EditedLine(),
    val stopLossLine: EditedLine = EditedLine(),
    /** The pending order whose line was selected last, and all pending orders with a selected line. */
    val selectedPendingLine: Long? = null,
    val selectedPendingLines: Set<Long> = emptySet(),
    /** The position lines selected on the chart. */
    val selectedPositionLines: Set<Line> = emptySet(),
    val isFirstLaunch: Boolean = true,
    val isShowTutorial: Boolean = false,
    /** Null until decided: then whether the drag-to-trade tooltip shows. */
    val dragToTradeTooltipVisibility: Boolean? = null,
    /** The side new positions open on. */
    val selectedPositionSide: OrderSide = OrderSide.BUY,
    val positions: List<ITradeWorker> = emptyList(),
    val pendingOrders: List<ITradeWorker> = emptyList(),
    /** The order lines as the chart set up their styles; null until then. */
    val linesState: LineState? = null,
    /** The positions and orders whose take profit or stop loss is being edited. */
    val editedInstruments: List<ITradeWorker> = emptyList(),
    val showLines: Boolean = true,
    val selectedPosition: ITradeWorker = ITradeWorker.None,
)
