/*
 * Builds a TradingEvent.ChartCreateOrder for a chart-opened order, tags it with the screen name
 * given at construction, and passes it to Analytics.track.
 */
package app.candles

import analytics.Analytics
import analytics.TradingEvent
import app.chart5.TimeFrame
import com.lanrevex.customs.LotsPicker
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.instrument.Symbol

internal class OrderAnalytics(val screenName: String) {
    fun trackOrder(
        orderType: OrderType,
        symbol: Symbol,
        volume: Int,
        inputMethod: LotsPicker.InputMethod,
        price: Double,
        timeframe: TimeFrame,
    ) {
        // Volume is divided by 100 before being turned into text, so 150 is sent as "1.5". A null
        // symbol name becomes an empty string, and the timeframe is sent as its code.
        val event = TradingEvent.ChartCreateOrder(
            direction = orderType.direction.toAnalyticsName(),
            symbol = symbol.symbol ?: "",
            volume = (volume / 100.0).toString(),
            volumeMethod = inputMethod.toAnalyticsName(),
            price = "$price",
            timeframe = TimeFrame.toCode(timeframe),
            orderType = orderType.toAnalyticsName(),
            screenName = screenName
        )
        Analytics.track(event)
    }
}
