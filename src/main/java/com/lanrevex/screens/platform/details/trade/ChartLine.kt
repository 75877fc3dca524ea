package com.lanrevex.screens.platform.details.trade

import app.ui.components.OrderSide

/** A price as a share of the chart's shown value range: 0 at its bottom edge, 1 at its top. */
@JvmInline
value class RelativePrice(val value: Double) : Comparable<RelativePrice> {
    override fun compareTo(other: RelativePrice): Int = value.compareTo(other.value)
}

/** The kinds of order line the chart draws for a position or pending order. */
enum class LineType {
    TAKE_PROFIT,
    STOP_LOSS,
}

/** An open position or a pending order, as the chart draws its lines. */
interface ITradeWorker {
    val orderId: Long
    val isPending: Boolean
    val direction: OrderSide

    /** No position or order. */
    object None : ITradeWorker {
        override val orderId: Long = 0
        override val isPending: Boolean = false
        override val direction: OrderSide = OrderSide.BUY
    }
}

/** One line on the chart: the position or order it belongs to and which of its lines it is. */
data class Line(
    val position: ITradeWorker,
    val lineType: LineType,
) {
    val orderId: Long get() = position.orderId
}

/** The take-profit or stop-loss line being edited: the value it is dragged or typed to, and hover. */
data class EditedLine(
    val editingValue: Double? = null,
    val isHovered: Boolean = false,
)
