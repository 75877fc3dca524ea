package app.candles

import analytics.Analytics
import analytics.TradingEvent
import app.chart5.TimeFrame
import com.lanrevex.customs.LotsPicker
import com.lanrevex.domain.caltanex.model.order.OrderType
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
        // lots is volume divided by 100, so 150 is reported as "1.5"; a symbol without a name is
        // reported as an empty string.
        val event = TradingEvent.ChartCreateOrder(
            action = orderType.direction.toAnalyticsName(),
            symbol = symbol.symbol ?: "",
            lots = (volume / 100.0).toString(),
            method = inputMethod.toAnalyticsName(),
            price = "$price",
            interval = TimeFrame.toAnalyticsName(timeframe),
            type = orderType.toAnalyticsName(),
            screen = screenName
        )
        Analytics.track(event)
    }
}
