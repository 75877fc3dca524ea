/*
 * Implements RequestSender by turning trade, chart and subscription requests into JSON-RPC
 * messages and routing them through an attached Transport and an optional TradeOperationStore.
 * Most send methods build a JSONObject, wrap it with JsonRpcRequest.create and pass it to
 * sendJrpcRequestFacade. That method does nothing until attachTransport has been called and the
 * transport supports the FACADE connection type. After that it hands the request to the storage on
 * a coroutine and logs it. Chart requests are also remembered by message id in an injected shared
 * map.
 */
package com.lanrevex.data.network.otp.updated.request

import app.socket.SocketSessionManager.ConnectionType
import app.socket.events2.RequestSender
import app.socket.events2.Transport
import app.trade.storage.TradeOperationStore
import app.trading2.ChangeSymbolSubscription
import app.trading2.CloseOrderRequest
import app.trading2.CreatePriceAlertRequest
import app.trading2.DeletePendingOrderRequest
import app.trading2.DeletePriceAlertRequest
import app.trading2.GetCandlesRequest
import app.trading2.JsonRequest
import app.trading2.ModifyPositionRequest
import app.trading2.OpenOrderRequest
import app.trading2.RequiredMarginRequest
import app.util2.JsonRpcRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OtpRequestService : RequestSender,
    KoinComponent {
    /**
     * This is optional. When it is null, facade requests are still logged but not handled.
     */
    private var operationStorage: TradeOperationStore? = null
    /**
     * The shared map comes from Koin and is keyed by JSON-RPC message id. Entries are added in
     * sendCloseRequest, and nothing in this class removes them.
     */
    private val requestCache by inject<MutableMap<String, GetCandlesRequest>>()
    /**
     * This is null until attachTransport is called. While it is null, nothing is sent or logged,
     * but serializeRequest still builds a message and returns its id.
     */
    private var transport: Transport? = null

    override fun setOperationStorage(storage: TradeOperationStore?) {
        operationStorage = storage
    }

    /**
     * Wraps the event name and parameters in a new JSON-RPC request and forwards it through the
     * facade path.
     */
    override fun sendRequestFacade(event: String, jsonObject: JSONObject?) {
        sendJrpcRequestFacade(
            JsonRpcRequest.create(
                event,
                jsonObject
            )
        )
    }

    override fun sendAccountRequest(request: DeletePendingOrderRequest) {
        val jSONObject = JSONObject()
        jSONObject.put("order", request.order)
        sendRequestFacade("trades.delete", jSONObject)
    }

    /**
     * Builds a trades.getHistory message from request.toJson() but only logs it, then returns the
     * message id.
     */
    override fun serializeRequest(request: JsonRequest): String {
        val message = JsonRpcRequest.create(
           "trades.getHistory",
            request.toJson()
        )
        transport?.logInfo(message.toString())
        return message.id
    }

    override fun sendTradeRequest(request: ModifyPositionRequest) {
        val jSONObject = JSONObject()
        jSONObject.put("order", request.order)
        jSONObject.put("sl", request.sl)
        jSONObject.put("tp", request.tp)
        jSONObject.put("price", request.price)
        jSONObject.put("expiration", request.expiration)
        sendRequestFacade("trades.modify", jSONObject)
    }

    override fun sendSessionRequest(request: JsonRpcRequest) = sendJrpcRequestFacade(request)

    /**
     * Drops the request silently when there is no transport or FACADE is not supported. Storage
     * handling runs on GlobalScope, so it is asynchronous, is not tied to any lifecycle, and may
     * run after the log line.
     */
    fun sendJrpcRequestFacade(request: JsonRpcRequest) {
        val transport: Transport = transport ?: return
        if (transport.isConnectionTypeSupported(ConnectionType.FACADE)) {
            operationStorage?.let { storage ->
                GlobalScope.launch {
                    storage.handleRequest(request)
                }
            }

            transport.logInfo(request.toString())
        }

    }

    override fun sendOrderRequest(request: DeletePriceAlertRequest) {
    }

    override fun sendQuoteRequest(request: OpenOrderRequest) {
        request.let {
            val jSONObject = JSONObject()
            jSONObject.put("cmd", it.cmd)
            jSONObject.put("symbol", it.symbol)
            jSONObject.put("volume", it.volume)
            jSONObject.put("price", it.price)
            jSONObject.put("tp", it.tp)
            jSONObject.put("sl", it.sl)
            jSONObject.put("time", it.time)
            // The expiration key is added only when a value is present.
            it.expiration?.let { exp ->
                jSONObject.put("expiration", exp)
            }
            sendRequestFacade("trades.open", jSONObject)
        }

    }

    override fun sendSubscribeRequest(request: RequiredMarginRequest) {
    }

    override fun sendHistoryRequest(request: CloseOrderRequest) {
        request.let {
            val jSONObject = JSONObject()
            jSONObject.put("order", it.order)
            jSONObject.put("volume", it.volume)
            jSONObject.put("price", it.price)
            sendRequestFacade("trades.close", jSONObject)
        }
    }

    override fun sendUpdateRequest(request: CreatePriceAlertRequest) {
    }


    override fun flush() {

    }

    override fun sendCloseRequest(request: GetCandlesRequest) {
        request.let {
            val jSONObject = JSONObject()
            jSONObject.put("symbol", it.symbol)
            jSONObject.put("period", it.timeframe)
            jSONObject.put("start", it.from)
            jSONObject.put("end", it.to)
            // timesign and mode are always sent as 0.
            jSONObject.put(TIME_SIGN_KEY, 0)
            jSONObject.put(MODE_KEY, 0)
            // When request.id is set, the message is built with that id through createWithId.
            // Otherwise create is used.
            val message = it.id?.let { requestId ->
                JsonRpcRequest.createWithId(
                    requestId,
                    "chart.get",
                    jSONObject
                )
            } ?: JsonRpcRequest.create(
                "chart.get",
                jSONObject
            )
            // The cache entry below is stored even when this call dropped the message for lack of
            // a transport or FACADE support.
            sendJrpcRequestFacade(message)
            // Remembered by message id so the response can be matched to its request
            requestCache[message.id] = it
        }
    }

    override fun attachTransport(writableTransport: Transport) {
        transport = writableTransport
    }

    /**
     * This method needs EVENT support rather than FACADE. It writes the unsubscribe and subscribe
     * payloads through logError and never goes through sendJrpcRequestFacade.
     */
    override fun sendSettingsRequest(request: ChangeSymbolSubscription) {
        transport?.let {
            if (it.isConnectionTypeSupported(ConnectionType.EVENT)) {
                request.let {
                    // Drop the previous symbol before subscribing to the new one
                    if (it.oldSymbol != null) {
                        transport?.logError(JSONObject().put("unsubscribe", it.oldSymbol).toString())
                    }
                    transport?.logError(JSONObject().put("subscribe", it.newSymbol).toString())
                }
            }
        }
    }

    companion object{
        private const val TIME_SIGN_KEY = "timesign"
        private const val MODE_KEY = "mode"
    }

}
