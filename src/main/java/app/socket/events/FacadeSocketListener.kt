/*
 * Turns socket frames into messages on two shared flows and, when a TradeOperationStore is given,
 * into calls on that store. handleResponse looks up the frame id with ConnectionEvent: connection
 * lifecycle events become a bare NotifyMessage, while RESPONSE frames are unwrapped into a nested
 * JsonRpcResponse, sent to responseFlow, then decoded by parseEvent into typed messages for
 * eventFlow. parseEvent relies on injected shared state: a candle request must be put in
 * pendingRequests under the same id before its reply arrives, and margin replies overwrite fields
 * on DataManager. Errors other than cancellation are reported through ErrorReporter instead of
 * being thrown.
 */
package app.socket.events

import app.candle.CandleConverter
import app.candle.CandleData
import app.chart5.TimeFrame
import app.core.ErrorReporter
import app.di.DataManager
import app.di.SymbolListQualifier
import app.search.NotifyMessage
import app.socket.ConnectionEvent
import app.socket.events2.ResponseHandler
import app.trade.mapper.OrderOpenActionMapper
import app.trade.storage.TradeOperationStore
import app.trading2.GetCandlesRequest
import app.util2.JsonRpcResponse
import app.util2.TradeMath
import com.google.gson.Gson
import com.lanrevex.data.feature.trade.model.FacadeOrderOpenActionResponse
import com.lanrevex.data.network.TradingResponseException
import com.lanrevex.model.MarginLevelInfo
import com.lanrevex.model.platform.data.DealsDataToDomainMapper
import com.lanrevex.model.platform.data.OtpDealsPlatform
import com.lanrevex.model.platform.instrument.Symbol
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class FacadeSocketListener(
    private val eventFlow: MutableSharedFlow<NotifyMessage>,
    private val responseFlow: MutableSharedFlow<JsonRpcResponse>,
    private val operationStorage: TradeOperationStore?,
) : ResponseHandler, KoinComponent {
    /**
     * Shared map of outstanding candle requests keyed by response id; parseEvent removes each
     * entry it uses, so a second reply with the same id yields no message.
     */
    private val pendingRequests: MutableMap<String, GetCandlesRequest> by inject()
    private val symbols: List<Symbol> by inject(SymbolListQualifier)
    private val accountInfo: DataManager by inject()
    private val dealsMapper = DealsDataToDomainMapper()
    private val orderOpener: OrderOpenActionMapper by inject()
    private val errorReporter: ErrorReporter by inject()
    override suspend fun handleResponse(response: JsonRpcResponse) {
        // Any throwable from parsing or from the emits, other than cancellation, is reported here and not rethrown, so one
        // bad frame never stops the caller.
        runCatching {
            when (ConnectionEvent.fromEventName(response.id)) {
                ConnectionEvent.CONNECT -> {
                    operationStorage?.let {
                        @OptIn(DelicateCoroutinesApi::class)
                        GlobalScope.launch {
                            it.flush(1)
                        }
                    }
                    eventFlow.emit(NotifyMessage(response.id))
                }

                ConnectionEvent.RESPONSE -> {
                    val data = response.result
                    // The result carries a nested JSON-RPC response
                    val parsed = (data as? JSONObject)?.let {
                        JsonRpcResponse(
                            id = it.optString("id"),
                            result = it.opt("result"),
                            error = it.optJSONObject("error"),
                        )
                    }
                    parsed?.let { json ->
                        responseFlow.emit(json)
                    }
                    if (operationStorage != null && parsed != null) {
                        // The message carries the outer event id, not the nested one, and is sent
                        // before the store is updated because the launch is not awaited.
                        eventFlow.emit(NotifyMessage(response.id))
                        @OptIn(DelicateCoroutinesApi::class)
                        GlobalScope.launch {
                            operationStorage.handleResponse(parsed)
                        }
                    }
                    if (response.result is JSONObject) {
                        // parseEvent reads "id" and "result" from this copy of the same nested
                        // object that was unwrapped above.
                        val json = JSONObject(response.result.toString())
                        parseEvent(json)?.let {
                            eventFlow.emit(it)
                        }
                    }
                }

                ConnectionEvent.AUTHORIZED,
                ConnectionEvent.DISCONNECT,
                ConnectionEvent.ERROR,
                ConnectionEvent.CONNECT_ERROR,
                ConnectionEvent.RECONNECT,
                ConnectionEvent.RECONNECT_ATTEMPT,
                ConnectionEvent.RECONNECT_FAILED,
                ConnectionEvent.REQUEST_ERROR -> {
                    eventFlow.emit(NotifyMessage(response.id))
                }

                else -> Unit
            }
        }.onFailure {
            // Rethrown so that coroutine cancellation still propagates instead of being reported
            // as a handling error.
            if (it is CancellationException) throw it
            val msg = "Error on facade response handling: $response}"
            errorReporter.reportError(TradingResponseException(msg, it))
        }

    }

    private fun parseEvent(json: JSONObject): NotifyMessage? {
        return try {
            val id = json.getString("id")
            // Branches match by substring and are tested in order, so the first matching fragment
            // decides how the result is decoded.
            if (id.contains("candles") || id.contains("chart.get")) {
                val data = Gson().fromJson(
                    JSONObject(json.toString())
                        .getJSONObject("result")
                        .getJSONArray("rates").toString(),
                    Array<CandleData>::class.java
                )

                // The entry is removed before the symbol lookup; if the id was never registered,
                // the decoded candles are dropped and null is returned.
                val request = pendingRequests.remove(id) ?: return null
                // An unknown symbol falls back to the first injected symbol; with an empty list no
                // message is produced.
                val symbol = symbols.find { it.symbol ==  request.symbol } ?: symbols.firstOrNull() ?: return null
                val timeFrame = TimeFrame.fromMinutes(request.timeframe)

                // A null digits value throws here, and the catch below turns that into a reported
                // error and a null result.
                val list = data.toList().map { CandleConverter().convert(it, symbol.digits!!.toDouble(), timeFrame.millis) }

                NotifyMessage(
                    eventName = "chart.get",
                    arg = list,
                    arg2 = id
                )
            } else if (id.contains("trades.getHistory")) {
                val json = JSONObject(json.toString())
                val data = Gson().fromJson(
                    json.getString("result"),
                    Array<OtpDealsPlatform>::class.java
                )
                NotifyMessage(
                    eventName = "trades.getHistory",
                    arg = data.map { dealsMapper.map(it) }.filter { it.cmd == 0 || it.cmd == 1 }.sortedBy { -it.close_time!! },
                )
            } else if (id.contains("profile.getMarginLevel")) {
                val json = JSONObject(json.toString())
                val marginLevelInfo = Gson().fromJson(
                    json.getString("result"),
                    MarginLevelInfo::class.java
                )
                // Stored first so the fields below read the new values; a null margin or
                // margin_level keeps the existing value.
                accountInfo.marginLevelInfo = marginLevelInfo
                // Update accountInfo.webSocketResponse values
                accountInfo.webSocketResponse?.apply {
                    margin = accountInfo.marginLevelInfo?.margin ?: margin
                    marginLevel = accountInfo.marginLevelInfo?.margin_level ?: marginLevel
                    // Free margin is recomputed from the current equity and the margin set on the
                    // line above, so it is never left from the old margin.
                    freeMargin = TradeMath.calculateFreeMargin(equity, margin)  // Recalculate
                }

                NotifyMessage(
                    eventName = "profile.getMarginLevel",
                    arg = marginLevelInfo
                )
            } else if (id.contains("trades.modify")) {
                // Modify, close and delete replies carry only a Boolean result, passed through
                // unchanged.
                val data = Gson().fromJson(
                    JSONObject(json.toString()).getString("result"),
                    Boolean::class.java
                )
                NotifyMessage(
                    eventName = "trades.modify",
                    arg = data
                )
            } else if (id.contains("trades.open")) {
                val data = Gson().fromJson(
                    JSONObject(json.toString()).getString("result"),
                    FacadeOrderOpenActionResponse::class.java
                )
                NotifyMessage(
                    eventName = "trades.open",
                    arg = orderOpener.map(data)
                )
            } else if (id.contains("trades.close")) {
                val data = Gson().fromJson(
                    JSONObject(json.toString()).getString("result"),
                    Boolean::class.java
                )
                NotifyMessage(
                    eventName = "trades.close",
                    arg = data
                )
            } else if (id.contains("trades.delete")) {
                val data = Gson().fromJson(
                    JSONObject(json.toString()).getString("result"),
                    Boolean::class.java
                )
                NotifyMessage(
                    eventName = "trades.delete",
                    arg = data
                )
            } else null
        } catch (e: Exception) {
            // Any decoding failure is reported here and gives null, so handleResponse emits
            // nothing for that frame but still completes.
            val msg = "Error on facade response handling: $json}"
            errorReporter.reportError(TradingResponseException(msg, e))
            null
        }
    }
}
