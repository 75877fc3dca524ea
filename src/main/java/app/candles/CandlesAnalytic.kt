package app.candles

import analytics.Analytics
import analytics.TradingEvent
import app.candle2.Candle
import app.chart5.TimeFrame

class CandlesAnalytic {

    /** A candle still forming (no trade in it yet) was drawn, by its start time in seconds. */
    fun onGhostCandleShown(candle: Candle) =
        Analytics.logEvent("chart_ghost_candle_shown", mapOf("time" to candle.getStartTimeSeconds()))

    /** The chart was scrolled to show [candles]: how many, and the first one's start time in seconds. */
    fun onChartScrolled(candles: List<Candle>) = Analytics.logEvent(
        "chart_scrolled",
        mapOf("count" to candles.size, "from" to (candles.firstOrNull()?.getStartTimeSeconds() ?: 0L)),
    )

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

    fun logAddTakeProfit() = Analytics.track(TradingEvent.AddTakeProfit(SCREEN))

    fun logAddStopLoss() = Analytics.track(TradingEvent.AddStopLoss(SCREEN))

    fun logCancelPendingOrder() = Analytics.track(TradingEvent.PendingOrderCancelClick)

    fun logCreatePendingOrder() = Analytics.logEvent("chart_pending_order_click", null)

    fun logResetLinesPosition() = Analytics.logEvent("chart_reset_lines_click", null)

    fun logManualOpenPosition() = Analytics.logEvent("chart_open_position_click", null)

    fun logDragToTradeStart() = Analytics.logEvent("chart_drag_to_trade_start", null)

    /** The volume dragged out, in hundredths of a lot. */
    fun logDragToTradeEnd(volume: Int) = Analytics.logEvent("chart_drag_to_trade_end", mapOf("volume" to volume))

    private companion object {
        const val SCREEN = "chart"
    }
}
