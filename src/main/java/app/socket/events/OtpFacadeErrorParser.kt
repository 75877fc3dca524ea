/*
 * Routes a facade JSON-RPC response according to the connection event named in its id. An ERROR
 * whose error text is "unauthorized" resets the injected session state. A REQUEST_ERROR rebuilds
 * the nested error payload as a separate response for the operation store, then publishes its
 * numeric code on the shared error flow. Any throwable raised on the way is wrapped and handed to
 * the error reporter, so it never reaches the caller's loop.
 */
package app.socket.events

import app.core.ErrorReporter
import app.search.NotifyMessage
import app.socket.ConnectionEvent
import app.socket.events2.ResponseHandler
import app.socketprotocol.SocketError
import app.support.ResettableState
import app.trade.storage.TradeOperationStore
import app.util2.JsonRpcResponse
import com.lanrevex.data.network.TradingResponseException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OtpFacadeErrorParser(
    private val errorFlow: MutableSharedFlow<NotifyMessage>,
    private val operationStorage: TradeOperationStore?
) : ResponseHandler, KoinComponent {

    /**
     * Both are resolved lazily through Koin on first use, so the Koin module must provide them
     * before the first response is handled.
     */
    private val sessionManager: ResettableState by inject()
    private val errorReporter: ErrorReporter by inject()

    override suspend fun handleResponse(response: JsonRpcResponse) {
        try {
            handleResponseType(response)
        } catch (e: Throwable) {
            val reportMessage = "Error on facade response handling: ${response}}"
            errorReporter.reportError(TradingResponseException(reportMessage, e))
        }
    }

    @Throws(JSONException::class)
    private suspend fun handleResponseType(
        response: JsonRpcResponse
    ) {
        when (ConnectionEvent.fromEventName(response.id)) {
            ConnectionEvent.ERROR -> {
                // getString throws JSONException when the key is missing; handleResponse catches
                // and reports it.
                if (response.error?.getString("error") == "unauthorized") {
                    sessionManager.reset()
                }
            }
            ConnectionEvent.REQUEST_ERROR -> {
                if (operationStorage != null) {
                    // The error object carries a whole nested response (id, result, error); the
                    // opt calls yield empty or null values for absent keys instead of throwing.
                    response.error?.let {
                        JsonRpcResponse(
                            id = it.optString("id"),
                            result = it.opt("result"),
                            error = it.optJSONObject("error")
                        )
                    }?.let {
                        // The store runs in its own coroutine, so the emit below does not wait for
                        // it.
                        GlobalScope.launch {
                            operationStorage.handleResponse(it)
                        }
                    }
                }
                // getJSONObject and getInt throw when the field is absent, so nothing is emitted
                // and the failure is reported instead.
                response.error?.getJSONObject("error")?.let {
                    val errorCode = it.getInt("code")
                    errorFlow.emit(
                        NotifyMessage(
                            response.id,
                            SocketError(
                                errorCode,
                                ""
                            )
                        )
                    )
                }
            }
            else -> {}
        }
    }
}
