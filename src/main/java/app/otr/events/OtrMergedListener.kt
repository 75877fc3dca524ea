/*
 * Turns raw socket text into JsonRpcResponse objects and dispatches them, one at a time, to
 * registered handlers, exposing the backing flows as read-only streams. onMessage2 parses and
 * enqueues into a channel; a coroutine started in init drains it, calling the common handlers
 * first, then the event or the error handlers. setTradingAccount installs a parser for the current
 * account, which publishes to the event flow.
 */
package app.otr.events

import com.lanrevex.network.api.models.trading_account.TradingAccount
import app.util.asImmutableEvents
import app.util2.JsonRpcResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import app.search.NotifyMessage
import org.json.JSONObject
import app.socket.events2.ResponseHandler
import app.socket.events2.TradingSession2
import app.network.errors.OtrSocket
import app.trade.storage.TradeOperationStore

internal class OtrMergedListener(
	private val commonResponseListeners: MutableList<ResponseHandler>,
	private val errorResponseListeners: List<ResponseHandler>,
	private val eventResponseListeners: MutableList<ResponseHandler>,
	private val connectionListeners: List<SocketStateListener>,
	private val mutableEventFlow: MutableSharedFlow<NotifyMessage>,
	mutableErrorFlow: MutableSharedFlow<NotifyMessage>,
	mutableConnectionFlow: MutableSharedFlow<NotifyMessage>,
	mutableResponseFlow: MutableSharedFlow<JsonRpcResponse>,
) : OtrSocket.Listener, TradingSession2 {

	private val eventFlow = mutableEventFlow.asImmutableEvents()
	private val errorFlow = mutableErrorFlow.asImmutableEvents()
	private val connectionFlow = mutableConnectionFlow.asImmutableEvents()
	private val responseFlow = mutableResponseFlow.asImmutableEvents()
	/**
	 * Unbounded, so trySend from the socket callback is never refused for lack of space; nothing
	 * here closes it, and the coroutine in init drains it.
	 */
	private val responseChannel = Channel<JsonRpcResponse>(Channel.UNLIMITED)

	init {
		// Every response passes through this forwarder, which republishes all responses except
		// those with id "tick" on the response flow.
		commonResponseListeners.add(ResponseForwarder(mutableResponseFlow))
		// Responses are handled one at a time, in the order they arrived.
		CoroutineScope(Dispatchers.IO).launch {
			for (response in responseChannel) dispatchResponse(response)
		}
	}

	override fun setOperationStorage(tradeOperationStorage: TradeOperationStore?) {
		// This listener does not use the trade operation storage.
	}

	override fun setTradingAccount(account: TradingAccount) {
		val otrResponseListener = OtrEventParser(
			mutableEventFlow,
			account.accountCurrency(),
			account.accountNumber,
		)
		// Removes any parser left from a previous account before adding the new one, so repeated
		// calls leave one OtrEventParser and events are not duplicated.
		eventResponseListeners.removeAll(TradeAccountFilter)
		eventResponseListeners.add(otrResponseListener)
	}

	override fun onStateChanged(state: OtrSocket.SocketState) {
		// Each state change gets its own coroutine, so listener calls for successive changes are
		// not ordered relative to each other.
		CoroutineScope(Dispatchers.IO).launch {
			connectionListeners.forEach { it.onSocketState(state) }
		}
	}

	override fun onMessage2(message: String) {
		val response = JSONObject(message)
		// Replies carry an id, while notifications carry only a method, so
		// {"method":"tick","params":{...}} yields id "tick"; with neither key the id is an empty
		// string.
		val id = response.optString("id", response.optString("method"))
		// Notifications keep their payload under params, so it is used when there is no result.
		val result = response.opt("result") ?: response.opt("params")
		val error = response.optJSONObject("error")

		val jsonRpcResponse = JsonRpcResponse(
			id = id,
			result = result,
			error = error,
		)
		processJsonRpcResponse(jsonRpcResponse)
	}

	override fun getOperationUpdates(): SharedFlow<NotifyMessage> {
		return connectionFlow
	}

	override fun getErrorUpdates(): SharedFlow<NotifyMessage> {
		return errorFlow
	}

	override fun getAccountUpdates(): SharedFlow<NotifyMessage> {
		return eventFlow
	}

	override fun getStateUpdates(): SharedFlow<JsonRpcResponse> {
		return responseFlow
	}

	private fun processJsonRpcResponse(response: JsonRpcResponse) {
		responseChannel.trySend(response)
	}

	private suspend fun dispatchResponse(response: JsonRpcResponse) {
		commonResponseListeners.forEach { it.handleResponse(response) }

		// A response with an error object goes only to the error handlers; every other response
		// goes only to the event handlers.
		val specificListeners = if (response.error == null) eventResponseListeners else errorResponseListeners
		specificListeners.forEach { it.handleResponse(response) }
	}

	private class ResponseForwarder(private val responseFlow: MutableSharedFlow<JsonRpcResponse>) : ResponseHandler {

		override suspend fun handleResponse(response: JsonRpcResponse) {
			if (response.id != "tick") responseFlow.emit(response)
		}
	}

	/**
	 * Predicate for removeAll that matches every OtrEventParser in the event handler list.
	 */
	private object TradeAccountFilter : (ResponseHandler) -> Boolean {

		override fun invoke(it: ResponseHandler): Boolean {
			return it is OtrEventParser
		}
	}
}
