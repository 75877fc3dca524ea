package com.lanrevex.screens.platform.details.trade

import app.chart.drawings.Route
import app.ui.components.OrderSide
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.instrument.Symbol

/** A symbol the chart trades: one of the account's symbols, or a symbol name the chart page gave. */
sealed interface ChartInstrument {
    /** The account's symbol for it, or null when the account has none of that name. */
    fun toOXInstrument(symbols: List<Symbol>): OXInstrument?
}

/** A symbol as the chart page names it; it trades once found among the account's symbols. */
data class BarchartInstrument(val name: String) : ChartInstrument {
    override fun toOXInstrument(symbols: List<Symbol>): OXInstrument? =
        symbols.firstOrNull { it.symbol == name }?.let(::OXInstrument)
}

/** One of the account's symbols. */
data class OXInstrument(val symbol: Symbol) : ChartInstrument {
    override fun toOXInstrument(symbols: List<Symbol>): OXInstrument = this
}

/** The orders the chart opens. */
class Order private constructor() {
    enum class Type {
        MARKET_ORDER,
        LIMIT_ORDER,
    }
}

/**
 * Opens the chart's order screens and dialogs as the routes the chart screen opens, for the
 * account the chart trades on, the side picked on the chart and the lots of the trade buttons.
 */
class OpenOrDialogStore(
    private val accountNumber: () -> Long?,
    private val side: () -> OrderSide,
    private val tradeLots: () -> Double,
    private val route: (Route) -> Unit,
) {
    fun onAction(action: OpenOrDialogStore.() -> Unit) = action()

    /** A market order of [volume] hundredths of a lot at once; nothing without an instrument. */
    fun quickTrade(instrument: OXInstrument?, volume: Int) {
        createOrder(symbol = instrument ?: return, parent = Route.Main, type = Order.Type.MARKET_ORDER, lots = volume / 100.0)
    }

    /** The order screen for [instrument]; without one the symbol is picked first. */
    fun newOrderDialog(instrument: OXInstrument?) {
        createOrder(symbol = instrument, parent = Route.SelectSymbol, type = Order.Type.MARKET_ORDER)
    }

    /**
     * Opens the order screen for [symbol]; without a symbol or account [parent] opens instead.
     * With [close] the sheet shown over the chart closes as the order screen opens.
     */
    fun createOrder(
        symbol: OXInstrument?,
        parent: Route,
        type: Order.Type,
        close: Boolean = false,
        lots: Double = tradeLots(),
    ) {
        val account = accountNumber()
        val name = symbol?.symbol?.symbol
        if (account == null || name == null) return route(parent)
        route(
            when (type) {
                Order.Type.MARKET_ORDER -> {
                    val orderType = if (side().isBuy) OrderType.BUY else OrderType.SELL
                    Route.MarketOrder(account, name, lots, orderType.value)
                }
                Order.Type.LIMIT_ORDER -> Route.PendingOrder(account, name, lots, price = null)
            }
        )
        if (close) route(Route.CloseSheet)
    }

    companion object {
        /** The pending order's price sheet, where a limit order is made from the chart. */
        val pendingLimitDialog: Route = Route.PendingLinePrice
    }
}
