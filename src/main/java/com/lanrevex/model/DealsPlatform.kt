package com.lanrevex.model

import android.os.Parcelable
import app.candles.toTitleResId
import com.lanrevex.domain.tradingaccounts.model.order.OrderDirection
import com.lanrevex.domain.tradingaccounts.model.order.OrderReason
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A deal of the trading platform: an open position, a pending order or a closed deal. cmd is the
 * OrderType code; volume is in hundredths of a lot; times are in seconds.
 */
@Parcelize
data class DealsPlatform(
    val id: Long? = null,
    val order: Long = 0,
    val symbol: String = "",
    val cmd: Int = 0,
    val state: Int? = null,
    val volume: Double? = null,
    val openPrice: Double? = 0.0,
    var closePrice: Double? = null,
    val open_time: Long? = null,
    val close_time: Long? = null,
    var profit: Double? = null,
    val digits: Int? = null,
    val closeReason: OrderReason? = null,
    val commission: Double? = null,
    val sl: Double? = null,
    val tp: Double? = null,
    val swap: Double? = null,
    val comment: String? = null,
    val expiration: Int? = null,
    val login: Int? = null,
    var margin_rate: Double? = null,
    var contractSize: Int? = null,
    val taxes: Int? = null,
    val timestamp: Long? = null,
    var currency: String? = null,
    val margin: Float? = null,
    var convectorFactor: Double = 1.0
) : Parcelable {

    val type: OrderType
        get() = OrderType.fromCmd(cmd)

    val isBuy: Boolean
        get() = type.direction == OrderDirection.BUY

    val lots: Double
        get() = (volume ?: 0.0) / 100.0

    /** Closed deals carry their own id; open ones are known by their order. */
    val dealID: Long
        get() = id ?: order

    /** Profit with swap and commission. */
    val overallProfit: BigDecimal
        get() = BigDecimal.valueOf(profit ?: 0.0)
            .add(BigDecimal.valueOf(swap ?: 0.0))
            .add(BigDecimal.valueOf(commission ?: 0.0))

    /** Whether the deal would close in profit at these prices: a buy closes at bid, a sell at ask. */
    fun isProfit(bid: Double, ask: Double): Boolean {
        val open = openPrice ?: return false
        return if (isBuy) bid > open else ask < open
    }

    /** The profit in the account currency at these prices; rate converts from the quote currency. */
    fun profitForDeals(bid: Double, ask: Double, contractSize: Int, rate: Double): Double {
        val open = openPrice ?: 0.0
        val move = if (isBuy) bid - open else open - ask
        return move * lots * contractSize * rate
    }

    /** The title of the deal's order type, as a string resource. */
    val nameTypeDeal: Int
        get() = type.toTitleResId()
}
