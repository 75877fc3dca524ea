/*
 * Turns typed trading requests into JSON-RPC requests and passes their text to the attached
 * Transport through logInfo. Each method uses a fixed JSON-RPC method name and copies request
 * fields into a params object. Before attachTransport is called, nothing is written. Candle and
 * price-alert requests are also stored by request id in maps supplied through Koin, and
 * serializeRequest returns the id it used so a caller can match the reply.
 */
package otr.socket

import android.util.Log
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
import app.trading2.PriceAlertRequest
import app.trading2.RequiredMarginRequest
import app.util2.JsonRpcRequest
import com.lanrevex.model.platform.data.OtrDirection
import com.lanrevex.model.platform.data.OtrOrderType
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OtrSocketFacade : RequestSender, KoinComponent {
    /**
     * Candle requests are kept here, keyed by the id of the JSON-RPC request they went out with;
     * price-alert requests go into the map below in the same way.
     */
    private val candleRequests by inject<MutableMap<String, GetCandlesRequest>>()
    private val priceAlerts by inject<MutableMap<String, PriceAlertRequest>>()

    /**
     * Set by attachTransport. While it is null, most methods build nothing, but sendCloseRequest,
     * serializeRequest and flush still create a request and store or return its id.
     */
    private var writableTransport: Transport? = null

    override fun attachTransport(writableTransport: Transport) {
        this.writableTransport = writableTransport
    }

    /**
     * Only logs the event at error level; the jsonObject is not used and nothing is written.
     */
    override fun sendRequestFacade(event: String, jsonObject: JSONObject?) {
        Log.e("OtrSocket", "send request facade not implemented $event")
    }

    override fun sendQuoteRequest(request: OpenOrderRequest) {
        writableTransport?.let {
            val orderObj = JSONObject()
            // Both direction here and type below are derived from the same cmd value.
            orderObj.put("direction", OtrDirection.fromCmd(request.cmd).value)
            orderObj.put("symbol", request.symbol)
            orderObj.put("volume", request.volume)
            orderObj.put("price", request.price)
            orderObj.put("stop_loss", request.sl)
            orderObj.put("take_profit", request.tp)
            orderObj.put("type", OtrOrderType.fromCmd(request.cmd).value)
            orderObj.put("price_timestamp", request.priceTimestamp)

            // The id chosen by create is not kept, so this class records nothing for matching the
            // reply.
            it.logInfo(JsonRpcRequest.create(
                "place_order",
                orderObj
            ).toString())
        }
    }

    override fun sendAccountRequest(request: DeletePendingOrderRequest) {
        writableTransport?.let {
            val orderObj = JSONObject()
            // Only the order goes out, as position_id under close_position; sendHistoryRequest
            // uses the same method name and adds volume, price and price_timestamp.
            orderObj.put("position_id", request.order)

            it.logInfo(JsonRpcRequest.create(
                "close_position",
                orderObj
            ).toString())
        }
    }

    override fun sendOrderRequest(request: DeletePriceAlertRequest) {
        writableTransport?.let {
            val orderObj = JSONObject()
            // The alert to delete is identified only by its symbol and price pair.
            orderObj.put("symbol", request.symbol)
            orderObj.put("price", request.price)

            it.logInfo(JsonRpcRequest.create(
                "delete_price_alert",
                orderObj
            ).toString())
        }
    }

    override fun sendHistoryRequest(request: CloseOrderRequest) {
        writableTransport?.let {
            val orderObj = JSONObject()
            orderObj.put("position_id", request.order)
            orderObj.put("volume", request.volume)
            orderObj.put("price", request.price)
            orderObj.put("price_timestamp", request.priceTimestamp)

            it.logInfo(JsonRpcRequest.create(
                "close_position",
                orderObj
            ).toString())
        }
    }

    override fun sendUpdateRequest(request: CreatePriceAlertRequest) {
        writableTransport?.let {
            val orderObj = JSONObject()
            orderObj.put("symbol", request.symbol)
            orderObj.put("price", request.price)

            it.logInfo(JsonRpcRequest.create(
                "create_price_alert",
                orderObj
            ).toString())
        }
    }

    override fun sendSubscribeRequest(request: RequiredMarginRequest) {
        writableTransport?.let {
            val subscriptionId = JSONObject()
            subscriptionId.put("type", "get_required_margin")
            subscriptionId.put("requestId", UUID.randomUUID().toString())

            val orders = JSONObject()
            orders.put("symbol", request.symbol)
            orders.put("volume", request.volume)

            // The JSON-RPC id is the full JSON text of the object above, with type and UUID
            // included, not the UUID alone; the random UUID makes each id distinct.
            it.logInfo(JsonRpcRequest.createWithId(
                subscriptionId.toString(),
                "get_required_margin",
                orders
            ).toString())
        }
    }

    override fun sendSettingsRequest(request: ChangeSymbolSubscription) {
        writableTransport?.let {
            val orderObj = JSONObject()
            // The single newSymbol is wrapped in a one-element symbols array.
            val array = JSONArray(listOf(request.newSymbol))
            orderObj.put("symbols", array)

            it.logInfo(JsonRpcRequest.create(
                "subscribe_symbols",
                orderObj
            ).toString())
        }
    }

    override fun sendTradeRequest(request: ModifyPositionRequest) {
        writableTransport?.let {
            val orderObj = JSONObject()
            orderObj.put("position_id", request.order)
            orderObj.put("stop_loss", request.sl)
            orderObj.put("take_profit", request.tp)
            orderObj.put("price", request.price)

            it.logInfo(JsonRpcRequest.create(
                "modify_position",
                orderObj
            ).toString())
        }
    }

    override fun sendCloseRequest(request: GetCandlesRequest) {
        // Both branches build the same params. They differ only in whether the caller's id is
        // reused or create makes a new one, and that id becomes the key in candleRequests.
        val requestObj: JsonRpcRequest = if (request.id != null) {
            val orderObj = JSONObject()
            orderObj.put("symbol", request.symbol)
            orderObj.put("timeframe", request.timeframe)
            orderObj.put("from", request.from)
            orderObj.put("to", request.to)

            JsonRpcRequest.createWithId(
                request.id,
                "get_candles",
                orderObj
            )
        } else {
            val orderObj = JSONObject()
            orderObj.put("symbol", request.symbol)
            orderObj.put("timeframe", request.timeframe)
            orderObj.put("from", request.from)
            orderObj.put("to", request.to)

            JsonRpcRequest.create(
                "get_candles",
                orderObj
            )
        }

        writableTransport?.let {
            it.logInfo(requestObj.toString())
        }
        // The request is stored even when no transport is attached, so an entry can exist for a
        // request that was never written.
        candleRequests[requestObj.id] = request
    }

    override fun sendSessionRequest(request: JsonRpcRequest) {
        // Only logs the request; nothing is written.
        Log.e("OtrSocket", "send request facade not implemented $request")
    }

    override fun serializeRequest(request: JsonRequest): String {
        // Whatever the JsonRequest type, the method name is always get_closed_positions, with the
        // request's toJson as params.
        val requestObj = JsonRpcRequest.create("get_closed_positions", request.toJson())
        writableTransport?.logInfo(requestObj.toString())
        // HistoryOrdersRequestService waits for a reply with this id; the id is returned even if
        // no transport is attached.
        return requestObj.id
    }

    override fun flush() {
        // Sends an empty params object. An empty PriceAlertRequest is stored under the new request's
        // id.
        val requestObj = JsonRpcRequest.create("get_price_alerts", JSONObject())
        writableTransport?.logInfo(requestObj.toString())
        priceAlerts[requestObj.id] = PriceAlertRequest()
    }

    /**
     * Ignores the store it is given, null or not.
     */
    override fun setOperationStorage(operationStorage: TradeOperationStore?) {
        // NOP
    }
}
