/*
 * Turns facade-socket connection trouble into analytics events for one trading account. The
 * response id is mapped to a connection event. Each of six problem events logs a
 * "connection_problem" event whose reason names the event and whose parameters carry the socket
 * name, payload text and the account's number, shard and server label. Other events log nothing,
 * and any exception, including one from parsing a request error, is caught and reported.
 */
package app.socket.events

import analytics.Analytics
import app.core.ErrorReporter
import app.socket.ConnectionEvent
import app.socket.events2.ResponseHandler
import app.util2.JsonRpcResponse
import com.google.gson.Gson
import com.lanrevex.data.network.TradingResponseException
import com.lanrevex.model.platform.WebSocketError
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The account is fixed at construction, so every event this instance logs carries the same account
 * number, shard and platform.
 */
class TradingAccountEventReporter(private val account: TradingAccount) : ResponseHandler, KoinComponent  {

    private val errorReporter: ErrorReporter by inject()

    override suspend fun handleResponse(response: JsonRpcResponse) {
        try {
            val event = ConnectionEvent.fromEventName(response.id)

            when(event) {
                ConnectionEvent.DISCONNECT -> {
                    // String templates turn missing values into text: with no trade server
                    // instance, the shard parameter is the literal "null".
                    Analytics.logEvent2(
                        eventName = "connection_problem",
                        rawParams = mapOf(
                            "reason" to "disconnect",
                            "socket" to "Facade",
                            "data" to response.result.toString(),
                            "acc_number" to "${account.accountNumber}",
                            "shard" to "${account.tradeServerInstance?.shard}",
                            "platform" to account.serverLabel
                        )
                    )
                }
                ConnectionEvent.ERROR -> {
                    Analytics.logEvent2(
                        eventName = "connection_problem",
                        rawParams = mapOf(
                            "reason" to "event_error",
                            "socket" to "Facade",
                            "data" to response.error.toString(),
                            "acc_number" to "${account.accountNumber}",
                            "shard" to "${account.tradeServerInstance?.shard}",
                            "platform" to account.serverLabel
                        )
                    )
                }
                ConnectionEvent.CONNECT_ERROR -> {
                    // Connect timeout sends an empty data string, and RECONNECT does the same.
                    // DISCONNECT and RECONNECT_FAILED send the result, while ERROR and
                    // REQUEST_ERROR send the error.
                    Analytics.logEvent2(
                        eventName = "connection_problem",
                        rawParams = mapOf(
                            "reason" to "connect_timeout",
                            "socket" to "Facade",
                            "data" to "",
                            "acc_number" to "${account.accountNumber}",
                            "shard" to "${account.tradeServerInstance?.shard}",
                            "platform" to account.serverLabel
                        )
                    )
                }
                ConnectionEvent.RECONNECT -> {
                    Analytics.logEvent2(
                        eventName = "connection_problem",
                        rawParams = mapOf(
                            "reason" to "reconnect",
                            "socket" to "Facade",
                            "data" to "",
                            "acc_number" to "${account.accountNumber}",
                            "shard" to "${account.tradeServerInstance?.shard}",
                            "platform" to account.serverLabel
                        )
                    )
                }
                ConnectionEvent.RECONNECT_FAILED -> {
                    Analytics.logEvent2(
                        eventName = "connection_problem",
                        rawParams = mapOf(
                            "reason" to "reconnect_failed",
                            "socket" to "Facade",
                            "data" to response.result.toString(),
                            "acc_number" to "${account.accountNumber}",
                            "shard" to "${account.tradeServerInstance?.shard}",
                            "platform" to account.serverLabel
                        )
                    )
                }
                ConnectionEvent.REQUEST_ERROR -> {
                    // A new Gson instance is built for each request error; this is the only branch
                    // that parses JSON.
                    val gson = Gson()
                    // The nested "error" object is turned back into a string and parsed into
                    // WebSocketError. If the outer error is null, the text is "null" and Gson
                    // returns null; if the key is missing, getJSONObject throws. Either way the
                    // catch below reports it and no analytics event is logged.
                    val error = gson.fromJson(response.error?.getJSONObject("error").toString(), WebSocketError::class.java)
                    // The reason embeds the parsed code, so a code of 401 gives
                    // "response_error_401". The data parameter carries the full outer error text.
                    Analytics.logEvent2(
                        eventName = "connection_problem",
                        rawParams = mapOf(
                            "reason" to "response_error_${error.code}",
                            "socket" to "Facade",
                            "data" to response.error.toString(),
                            "acc_number" to "${account.accountNumber}",
                            "shard" to "${account.tradeServerInstance?.shard}",
                            "platform" to account.serverLabel
                        )
                    )
                }
                else -> {}
            }
        } catch (e: Throwable) {
            // The report wraps the cause with the response's string form, so the failing payload
            // is seen alongside the stack trace.
            errorReporter.reportError(TradingResponseException("Error on facade response handling: $response}", e))
        }
    }
}
