/*
 * Keeps a local candle cache, keyed by server, symbol and timeframe, in step with the trading
 * server, and decides which time range to request. loadCandles prunes rows past a 30-day cutoff.
 * It then asks for a full range when nothing is stored or the data is stale, and otherwise only
 * for the span since the newest stored candle. loadLatestCandles asks for the span just before the
 * oldest stored candle. updateDbAndReturnCandles saves server candles and returns the whole stored
 * series through a callback.
 */
package app.candles

import app.candle2.Candle
import app.chart4.ChartCandlesParams
import app.chart5.ChartSettings
import app.chart5.TimeFrame
import app.screen.UiEventHost
import app.trading.socket2.SocketSession
import app.trading2.GetCandlesRequest
import app.util2.TimeProvider
import com.lanrevex.network.api.models.trading_account.PlatformType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CandlesComponent(
    override val coroutineContext: CoroutineContext,
    private val chartStorage: CandleStore,
    val chartSettings: ChartSettings,
    private val currentTimeProvider: TimeProvider,
    private val candleEntityDataToDomainMapper: CandleEntityMapper,
    private val candlesAnalytic: CandlesAnalytic,
) : UiEventHost {

    // 30 days back from now
    private fun getRetentionCutoff(): Long {
        return System.currentTimeMillis() - 2_592_000_000L
    }


    /**
     * Builds the key that separates cached candles by server: every TempUser account shares
     * "trydemo", and other accounts join platform short label, server label and shard. If
     * tradeServerInstance is null, toString() puts the text "null" in the key.
     */
    private fun getServerKey(tradingInfo: SocketSession): String {
        val account = tradingInfo.selectedAccount
        return if (account.accountType == PlatformType.TempUser) {
            "trydemo"
        } else {
            account.platform.shortLabel +
                    account.serverLabel +
                    account.tradeServerInstance?.shard.toString()
        }
    }

    /**
     * Sends from this component's coroutine scope on Dispatchers.IO, so it returns before the
     * request goes out; the load methods below send on the caller's thread.
     */
    fun requestCandles(data: ChartCandlesParams, tradingInfo: SocketSession) {
        launch(Dispatchers.IO) {
            tradingInfo.requestService.sendCloseRequest(
                GetCandlesRequest(
                    data.id, data.symbol, data.timeframeMinutes, data.fromSeconds, data.toSeconds
                )
            )
        }
    }

    fun loadCandles(tradingInfo: SocketSession, symbol: String, frameType: TimeFrame) {
        val serverName = getServerKey(tradingInfo)
        // Pruning runs before the read below, so rows it removes don't count toward the emptiness
        // or expiry checks.
        chartStorage.clearCandlesBefore(
            cutoffMillis = getRetentionCutoff(), server = serverName
        )

        //check is data in db exist
        val candlesFromDb = chartStorage.getCandles(frameType, symbol, serverName)
        if (candlesFromDb.isEmpty()) {
            requestCandlesFromServer(tradingInfo, symbol, frameType)
            return
        }

        //data in db exist, check time to live of data
        val newestCandleInDb = candlesFromDb.sortedBy { it.startFrameTs }
            .last()
            .startFrameTs / 1000

        val currentTimeSeconds = currentTimeProvider.currentTimeSeconds
        // Staleness is measured from the newest candle's start, not from when it was cached. For
        // example, now 1_700_003_600 s and a newest start of 1_700_000_000 s differ by 3600 s,
        // which expires the data when the threshold is below 3600.
        val isDataExpired = currentTimeSeconds - newestCandleInDb > chartSettings.getExpiryThresholdSeconds()

        //db has outdated data, will clear db and request new data from server
        if (isDataExpired) {
            chartStorage.clearCandles(frameType, symbol, serverName)
            requestCandlesFromServer(tradingInfo, symbol, frameType)
            return
        }

        //server request, only missing candles after exit from app
        tradingInfo.requestService.sendCloseRequest(
            GetCandlesRequest(
                symbol = symbol,
                timeframe = frameType.minutes,
                from = newestCandleInDb,
                to = currentTimeSeconds
            )
        )
    }

    /**
     * Requests the span that ends at the oldest stored candle's start and begins one timeframe
     * duration earlier; with nothing stored, it falls back to the same full request that
     * loadCandles uses.
     */
    fun loadLatestCandles(tradingInfo: SocketSession, symbol: String, frameType: TimeFrame) {
        val serverName = getServerKey(tradingInfo)
        val candlesFromDb = chartStorage.getCandles(frameType, symbol, serverName)
        if (candlesFromDb.isEmpty()) {
            requestCandlesFromServer(tradingInfo, symbol, frameType)
            return
        }
        val oldestCandleInDb = candlesFromDb.sortedBy { it.startFrameTs }
            .first()
            .startFrameTs / 1000

        // The duration comes from chartSettings, not from frameType, and is divided by 1000 to
        // match oldestCandleInDb's seconds. For example, 60_000 gives 60, so an oldest start of
        // 1_700_000_000 yields from = 1_699_999_940.
        val timeFrameDurationSeconds = chartSettings.getTimeFrameDuration() / 1000
        val oldestMinusTimeFrameDuration = oldestCandleInDb - timeFrameDurationSeconds
        //server request, candles preceding the oldest stored one
        tradingInfo.requestService.sendCloseRequest(
            GetCandlesRequest(
                symbol = symbol,
                timeframe = frameType.minutes,
                from = oldestMinusTimeFrameDuration,
                to = oldestCandleInDb
            )
        )

        candlesAnalytic.trackCandlesRequest(
            symbol = symbol,
            frameType = frameType,
            accountId = tradingInfo.selectedAccount.accountNumber(),
            to = oldestCandleInDb,
            from = oldestMinusTimeFrameDuration,
            isOctaChart = false
        )
    }

    //request candles because of absence of any stored w/ specified timeframe and symbol, or because stored ones are outdated
    private fun requestCandlesFromServer(
        tradingInfo: SocketSession, symbol: String, frameType: TimeFrame
    ) {
        // from is expiryThresholdSeconds as given.
        tradingInfo.requestService.sendCloseRequest(
            GetCandlesRequest(
                symbol = symbol,
                timeframe = frameType.minutes,
                from = chartSettings.getExpiryThresholdSeconds(),
                to = currentTimeProvider.currentTimeSeconds
            )
        )
        candlesAnalytic.trackCandlesRequest(
            symbol = symbol,
            frameType = frameType,
            accountId = tradingInfo.selectedAccount.accountNumber,
            to = currentTimeProvider.currentTimeSeconds,
            from = chartSettings.getExpiryThresholdSeconds(),
            isOctaChart = false
        )
    }

    //data from server should be stored in db, after stored should be read to send here on chart
    fun updateDbAndReturnCandles(
        tradingInfo: SocketSession,
        symbol: String,
        frameType: TimeFrame,
        candlesFromServer: List<Candle>,
        onCandlesSave: (List<Candle>) -> Unit
    ) {
        // Entities are built on the caller's thread, so their cached_time values come from when
        // this method is called, before the save runs.
        val serverName = getServerKey(tradingInfo)
        val candlesToDatabase = candlesFromServer.map { candle ->
            candleEntityDataToDomainMapper.toCandleEntity(
                candle = candle,
                frameType = frameType,
                symbol = symbol,
                server = serverName,
            )
        }
        // Saving before reading lets the callback get the merged stored series, old rows plus new,
        // sorted by start time, rather than only candlesFromServer.
        launch(Dispatchers.IO) {
            chartStorage.saveCandles(candlesToDatabase)

            val candles = chartStorage.getCandles(frameType, symbol, serverName)
            // onCandlesSave runs inside the IO coroutine, not on the caller's thread, so any UI
            // work in it must switch dispatchers itself.
            onCandlesSave(candles.sortedBy { it.startFrameTs }.map {
                candleEntityDataToDomainMapper.toCandle(it)
            })
        }
    }

    companion object
}
