package app.chart.drawings

import com.lanrevex.model.DealsPlatform
import com.lanrevex.network.api.models.trading_account.TradingAccount

/**
 * Where the chart goes next. The sheets and dialogs of NewChartScreen's NavHost are registered
 * under [route]; the screens that NewChartFragment opens outside it carry what they need, and
 * the selections made in a sheet close it.
 */
sealed class Route(val route: String) {
    object Main : Route("main")

    object ChartSettings : Route("chart_settings")

    object PendingLinePrice : Route("pending_line_price")

    object StopLossPrice : Route("stop_loss_price")

    object TakeProfitPrice : Route("take_profit_price")

    object DrawingTools : Route("drawing_tools")

    object Drawings : Route("drawings")

    object DrawingSettings : Route("drawing_settings")

    object CloseSheet : Route("close_sheet")

    object SelectSymbol : Route("select_symbol")

    data class SymbolSelected(val symbol: String) : Route("symbol_selected")

    data class TimeframeSelected(val timeframe: String) : Route("timeframe_selected")

    data class ChartTypeSelected(val chartType: String) : Route("chart_type_selected")

    data class IndicatorSelected(val indicator: String) : Route("indicator_selected")

    data class DrawingSelected(val toolType: String) : Route("drawing_selected")

    data class ModifyOrder(val deal: DealsPlatform) : Route("modify_order")

    data class Specifications(val symbol: String) : Route("specifications")

    data class PriceAlerts(val account: TradingAccount, val symbol: String) : Route("price_alerts")

    data class MarketOrder(
        val accountNumber: Long,
        val symbol: String,
        val lots: Double,
        val cmd: Int,
    ) : Route("market_order")

    data class PendingOrder(
        val accountNumber: Long,
        val symbol: String,
        val lots: Double,
        val price: Double?,
    ) : Route("pending_order")

    companion object {
        /** Editing an order's stop loss or take profit opens the same price sheets. */
        val SetStopLossPrice: Route get() = StopLossPrice

        val SetTakeProfitPrice: Route get() = TakeProfitPrice
    }
}
