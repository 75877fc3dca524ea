package com.lanrevex.screens.platform.details.trade

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The order lines the chart draws at one moment: the open positions', those of positions closed
 * since, the bid and ask prices (null before the first candle), and the pending orders.
 */
data class LineState(
    val open: List<ITradeWorker>,
    val closed: List<ITradeWorker>,
    val bid: Double?,
    val ask: Double?,
    val orders: List<PendingOrderLine>,
)

/** A pending order's line, hidden while the chart shows no lines. */
data class PendingOrderLine(
    val order: ITradeWorker,
    val isHidden: Boolean,
)

/** Each value with the one before it, from the second value on. */
fun <T> Flow<T>.withPrevious(): Flow<Pair<T, T>> = flow {
    var previous: Any? = NONE
    collect { value ->
        @Suppress("UNCHECKED_CAST")
        if (previous !== NONE) emit(previous as T to value)
        previous = value
    }
}

private val NONE = Any()
