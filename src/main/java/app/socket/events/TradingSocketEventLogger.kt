/*
 * Turns socket event responses into analytics for one trading account. Reconnect, error, connect
 * error, failed reconnect and disconnect each send a connection_problem event, while reconnect
 * errors and order updates go only to logcat. Every analytics payload has the same keys: reason
 * names the event, socket is always Event, and the account number, shard and server label identify
 * the account. Failures during handling are wrapped and reported through the lazily injected
 * ErrorReporter rather than rethrown.
 */
package app.socket.events

import android.util.Log
import analytics.Analytics
import app.core.ErrorReporter
import app.socket.SocketEvent
import app.socket.events2.ResponseHandler
import app.util2.JsonRpcResponse
import com.lanrevex.data.network.TradingResponseException
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TradingSocketEventLogger(
    private val account: TradingAccount,
) : ResponseHandler, KoinComponent {

    /**
     * Resolved lazily from Koin on the first failure only.
     */
    private val crashReporter by inject<ErrorReporter>()

    override suspend fun handleResponse(response: JsonRpcResponse) {
        try {
            val event = SocketEvent.fromEventName(response.id)
            when (event) {
                SocketEvent.RECONNECT -> {
                    // Here data is the response result as text. shard uses a safe call, so a
                    // missing tradeServerInstance gives the string "null", because Kotlin's
                    // toString on null returns it.
                    Analytics.logEvent2(
                        "connection_problem", hashMapOf(
                            "reason" to "reconnect",
                            "socket" to "Event",
                            "data" to response.result.toString(),
                            "acc_number" to account.accountNumber.toString(),
                            "shard" to account.tradeServerInstance?.shard.toString(),
                            "platform" to account.serverLabel,
                        )
                    )
                }

                SocketEvent.RECONNECT_ERROR -> {
                    // Prints the error payload's error field, or null when response.error is null.
                    Log.d("SocketEvent", "EVENT_RECONNECT_ERROR ${response.error?.getString("error")}")
                    Log.d("C_PR_DEBUG", "SocketEvent EVENT_RECONNECT_ERROR")
                }

                SocketEvent.UPDATE_ORDER -> {
                    Log.d("SocketEvent", response.result.toString())
                }

                SocketEvent.ERROR -> {
                    // This is the only branch whose data is a fixed empty string; the other fields
                    // match the rest.
                    Analytics.logEvent2(
                        "connection_problem", hashMapOf(
                            "reason" to "connect_timeout",
                            "socket" to "Event",
                            "data" to "",
                            "acc_number" to account.accountNumber.toString(),
                            "shard" to account.tradeServerInstance?.shard.toString(),
                            "platform" to account.serverLabel,
                        )
                    )
                }

                SocketEvent.CONNECT_ERROR -> {
                    // data comes from response.error rather than result, unlike the other
                    // analytics branches; a null error gives "null".
                    Analytics.logEvent2(
                        "connection_problem", hashMapOf(
                            "reason" to "error",
                            "socket" to "Event",
                            "data" to response.error.toString(),
                            "acc_number" to account.accountNumber.toString(),
                            "shard" to account.tradeServerInstance?.shard.toString(),
                            "platform" to account.serverLabel,
                        )
                    )
                }

                SocketEvent.RECONNECT_FAILED -> {
                    // Same payload as the RECONNECT branch apart from reason.
                    Analytics.logEvent2(
                        "connection_problem", hashMapOf(
                            "reason" to "reconnect_failed",
                            "socket" to "Event",
                            "data" to response.result.toString(),
                            "acc_number" to account.accountNumber.toString(),
                            "shard" to account.tradeServerInstance?.shard.toString(),
                            "platform" to account.serverLabel,
                        )
                    )
                }

                SocketEvent.DISCONNECT -> {
                    // Same payload as the RECONNECT branch apart from reason.
                    Analytics.logEvent2(
                        "connection_problem", hashMapOf(
                            "reason" to "disconnect",
                            "socket" to "Event",
                            "data" to response.result.toString(),
                            "acc_number" to account.accountNumber.toString(),
                            "shard" to account.tradeServerInstance?.shard.toString(),
                            "platform" to account.serverLabel,
                        )
                    )
                }

                else -> {}
            }
        } catch (e: Throwable) {
            // Catching Throwable keeps any handling failure from reaching the caller. The report
            // carries the whole response together with the cause.
            crashReporter.reportError(
                TradingResponseException(
                    "Error on facade response handling: $response}",
                    e,
                ),
            )
        }
    }
}
