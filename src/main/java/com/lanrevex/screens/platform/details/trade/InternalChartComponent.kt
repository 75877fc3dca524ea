package com.lanrevex.screens.platform.details.trade

import app.candle2.Candle
import app.chart4.ChartUrl
import app.ui.components.OrderSide
import chart.theme.ChartTheme
import kotlinx.coroutines.flow.Flow

/** What the chart page shows: its address and actions, theme, candles, and the order lines. */
interface InternalChartComponent {
    val url: ChartUrl
    val theme: ChartTheme

    /** The device's offset from UTC, in seconds. */
    val timeZoneOffset: Int
    val positionSide: Flow<OrderSide>
    val candles: Flow<List<Candle>>
    val positions: Flow<List<ITradeWorker>>
    val pendingOrders: Flow<List<ITradeWorker>>
    val linesState: Flow<LineState>
}

class DefaultInternalChartComponent(
    override val url: ChartUrl,
    val list: List<Any>,
    val secondList: List<Any>,
    override val theme: ChartTheme,
    override val timeZoneOffset: Int,
    override val positionSide: Flow<OrderSide>,
    override val candles: Flow<List<Candle>>,
    override val positions: Flow<List<ITradeWorker>>,
    override val pendingOrders: Flow<List<ITradeWorker>>,
    override val linesState: Flow<LineState>,
) : InternalChartComponent
