/*
 * Screens reported to analytics. analyticsName returns the constant's declared name, so renaming a
 * constant changes the value that gets reported.
 */
package analytics

enum class AnalyticsScreen {
    Trading, Orders, SwitchAccount,
    TradingInstrumentsList, TradingNoAccount,
    OrdersNoAccount, MarketOrdersList, PendingOrdersList, ClosedOrdersList,
    TradingChartBuySell, OrderCloseVolume, ChangeLeverage, CustomizationOrder, PriceAlert,
    InstrumentsSearching, InstrumentInfo,
    MarketOrderDetails, PendingOrderDetails, ClosedOrderDetails,
    ChartSettings, CyveFenSymbol, ChartDrawingTools, ChartActiveTools, ChartToolDetailedSettings;

    fun analyticsName(): String = name
}
