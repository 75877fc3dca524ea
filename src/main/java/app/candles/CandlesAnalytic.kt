package app.candles

import analytics.Analytics
import analytics.TradingEvent
import app.chart5.TimeFrame

class CandlesAnalytic {

    /**
     * Note that to precedes from here, so callers should use named arguments. Both values are sent
     * as decimal text.
     */
    fun trackCandlesRequest(
        symbol: String,
        frameType: TimeFrame,
        accountId: Long,
        to: Long,
        from: Long,
        isOctaChart: Boolean
    ) {
        val event = TradingEvent.ChartLoadNewCandles(
            symbol = symbol,
            timeframe = TimeFrame.toCode(frameType),
            from = from.toString(),
            to = to.toString(),
            accountId = accountId.toString(),
            isOctaChart = isOctaChart
        )
        Analytics.track(event)
    }
}
