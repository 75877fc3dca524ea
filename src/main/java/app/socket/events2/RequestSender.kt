/*
 * Declares how requests reach the server. It has one send method per typed request from
 * app.trading2 and one for a JSON-RPC session request. A facade sends a named event with an
 * optional JSON body. There is also serialization of a JsonRequest to a string, and there are
 * hooks to attach a transport and an operation store and to flush.
 */
package app.socket.events2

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
import org.json.JSONObject

/**
 * Интерфейс для отправки запросов к серверу
 */
interface RequestSender {

    fun sendSessionRequest(request: JsonRpcRequest)

    fun sendOrderRequest(request: DeletePriceAlertRequest)

    fun sendAccountRequest(request: DeletePendingOrderRequest)

    fun sendTradeRequest(request: ModifyPositionRequest)

    fun sendHistoryRequest(request: CloseOrderRequest)

    fun sendSubscribeRequest(request: RequiredMarginRequest)

    fun sendQuoteRequest(request: OpenOrderRequest)

    fun sendUpdateRequest(request: CreatePriceAlertRequest)

    fun sendCloseRequest(request: GetCandlesRequest)

    fun sendSettingsRequest(request: ChangeSymbolSubscription)

    /**
     * jsonObject defaults to null, so a caller may send an event name alone.
     */
    fun sendRequestFacade(
        event: String,
        jsonObject: JSONObject? = null
    )

    /**
     * Accepts null, so a store can also be detached.
     */
    fun setOperationStorage(operationStorage: TradeOperationStore?)

    fun serializeRequest(request: JsonRequest): String

    fun attachTransport(writableTransport: Transport)

    fun flush()
}
