// Stand-in for the trading server's live feed: one JSON-RPC websocket session of the
// app's OTR client. It answers init (account, symbols, positions), candles, closed-position history,
// required margin and orders, and pushes ticks, position events and balance changes as they happen.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanrevex.model.platform.data.ClosePositionResult
import com.lanrevex.model.platform.data.OpenPositionResult
import com.lanrevex.model.platform.data.OtrCandlesResult
import com.lanrevex.model.platform.data.OtrClosedPositionResult
import com.lanrevex.model.platform.data.OtrDirection
import com.lanrevex.model.platform.data.OtrInitResponse
import com.lanrevex.model.platform.data.OtrSymbolData
import com.lanrevex.model.platform.data.OtrSymbolType
import com.lanrevex.model.platform.data.OtrTradingAccount
import com.lanrevex.model.platform.data.PositionUpdatedResult
import com.lanrevex.model.platform.data.RequiredMarginResult
import com.lanrevex.model.platform.data.OtrGetPriceAlertsResult
import com.lanrevex.model.platform.data.OtrPendingType
import com.lanrevex.model.platform.data.OtrPriceAlertResult
import com.lanrevex.model.platform.data.OtrSymbolPriceAlertsForSymbol
import com.lanrevex.model.platform.data.PendingPositionAcceptedResult
import com.lanrevex.model.platform.data.PendingPositionCanceledResult
import com.lanrevex.model.platform.data.PendingPositionExecutedResult
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class OtrSession(
    private val market: Market,
    private val account: Backend.Account,
    private val gson: Gson,
    private val onClosed: (OtrSession) -> Unit,
) : WebSocketListener() {

    private var socket: WebSocket? = null
    private var subscribed: Set<String> = market.instruments.map { it.name }.toSet()
    private var initialized = false

    override fun onOpen(webSocket: WebSocket, response: Response) {
        socket = webSocket
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // A text that is not a JSON object is dropped here with no answer at all, whereas a
        // JSON-RPC 2.0 server answers such a message with a parse error of code -32700.
        val request = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        val id = request.get("id")
        val params = request.getAsJsonObject("params") ?: JsonObject()
        // A request without an id still gets an answer here, with JSON null as its id, since
        // Gson's JsonObject.add stores a null value as JsonNull. JSON-RPC 2.0 treats such a
        // request as a notification and sends it no answer.
        val reply = JsonObject().apply { addProperty("jsonrpc", "2.0"); add("id", id) }
        try {
            reply.add("result", gson.toJsonTree(request.get("method")?.asString.orEmpty().let { pendingCall(it, params) ?: call(it, params) }))
        } catch (e: Backend.Failure) {
            // Error codes as the app's OTR client reads them: 3 not enough money, -32602 invalid params
            val code = if (e.message == "Not enough money") 3 else -32602
            // Every Backend.Failure other than "Not enough money" goes out as -32602. That
            // includes the "Unknown method" failure that call() throws for a method neither
            // when-block knows, whereas JSON-RPC 2.0 reserves -32601 for a method that does not
            // exist.
            reply.add("error", JsonObject().apply { addProperty("code", code); addProperty("message", e.message) })
        }
        webSocket.send(reply.toString())
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(code, null)
        onClosed(this)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = onClosed(this)

    private fun string(params: JsonObject, key: String) = params.get(key)?.takeIf { !it.isJsonNull }?.asString
    private fun double(params: JsonObject, key: String) = string(params, key)?.toDoubleOrNull() ?: 0.0
    private fun long(params: JsonObject, key: String) = string(params, key)?.toDoubleOrNull()?.toLong() ?: 0

    private fun call(method: String, params: JsonObject): Any = when (method) {
        "init" -> {
            initialized = true
            OtrInitResponse(
                tradingAccount(),
                market.instruments.map { it.type }.distinct().mapIndexed { index, type -> OtrSymbolType(index, type) },
                market.instruments.mapIndexed { index, it ->
                    OtrSymbolData(it.digits, it.digits - 1, market.quote(it), it.name, it.type, it.base, it.quote, it.lotSize, index, tradingSessions = market.sessions(it))
                },
                market.positions(account).toList(),
                market.pendings(account).toList(),
            )
        }
        "subscribe_symbols" -> {
            subscribed = params.getAsJsonArray("symbols")?.map { it.asString }?.toSet() ?: subscribed
            mapOf("symbols" to subscribed)
        }
        "get_candles" -> OtrCandlesResult(
            market.candles(market.instrument(string(params, "symbol").orEmpty()), long(params, "timeframe").toInt(), long(params, "from"), long(params, "to"))
        )
        "get_closed_positions" -> {
            if (market.historyRefusals > 0) throw Backend.Failure("last_id", "History unavailable").also { market.historyRefusals-- }
            val lastId = long(params, "last_id")
            val limit = long(params, "limit").toInt().let { if (it > 0) it else Int.MAX_VALUE }
            OtrClosedPositionResult(market.history(account).filter { lastId <= 0 || it.id < lastId }.take(limit))
        }
        "get_required_margin" -> market.marginInCents(string(params, "symbol").orEmpty(), double(params, "volume"), account.leverage)
            .let { RequiredMarginResult(it / 100.0, it / 100.0) }
        "place_order" -> {
            if (long(params, "type") != 0L) throw Backend.Failure("type", "Only market orders are served")
            val direction = if (long(params, "direction") == 2L) OtrDirection.SELL else OtrDirection.BUY
            val position = market.openPosition(
                account, string(params, "symbol").orEmpty(), direction, double(params, "volume"),
                double(params, "stop_loss"), double(params, "take_profit")
            )
            push("position_opened", OpenPositionResult(position, market.margin(account)))
            mapOf("position_id" to position.id)
        }
        "modify_position" -> {
            val position = market.modifyPosition(account, long(params, "position_id"), double(params, "stop_loss"), double(params, "take_profit"))
            push("position_updated", PositionUpdatedResult(position))
            mapOf("position_id" to position.id)
        }
        "close_position" -> close(long(params, "position_id"), Market.REASON_CLIENT).let { mapOf("position_id" to it) }
        else -> throw Backend.Failure("method", "Unknown method $method")
    }

    private fun close(positionId: Long, reason: Int): Long {
        val closed = market.closePosition(account, positionId, reason)
        push("position_closed", ClosePositionResult(positionId, closed, account.balanceInCents, market.margin(account)))
        return positionId
    }

    private fun tradingAccount() = OtrTradingAccount(
        account.number, account.balanceInCents, 0, account.currency, market.equity(account), market.margin(account), account.leverage
    )

    private fun push(method: String, params: Any) {
        val message = JsonObject().apply {
            addProperty("jsonrpc", "2.0"); addProperty("method", method); add("params", gson.toJsonTree(params))
        }
        socket?.send(message.toString())
    }

    /** Called on the server's clock: a tick for each subscribed symbol, then stop loss and take profit. */
    fun onClock() {
        if (!initialized) return
        market.instruments.filter { it.name in subscribed }.forEach { push("tick", market.quote(it)) }
        market.triggered(account).forEach { (position, reason) -> close(position.id, reason) }
        onPendingClock()
    }

    // Pending orders and price alerts (part/pending), as the app's socket facade sends them: a
    // place_order of a limit or stop type, modify_position and close_position of a pending order's
    // id, and the price alerts' requests; null for the calls that call() answers.
    private fun pendingCall(method: String, params: JsonObject): Any? = when (method) {
        "place_order" -> long(params, "type").takeIf { it != 0L }?.let { type ->
            val order = market.placePending(
                account, string(params, "symbol").orEmpty(), if (long(params, "direction") == 2L) OtrDirection.SELL else OtrDirection.BUY,
                if (type == 1L) OtrPendingType.LIMIT else OtrPendingType.STOP, double(params, "volume"), double(params, "price"),
                double(params, "stop_loss"), double(params, "take_profit")
            )
            push("pending_position_accepted", PendingPositionAcceptedResult(order))
            mapOf("position_id" to order.id)
        }
        "modify_position" -> long(params, "position_id").takeIf { id -> market.pendings(account).any { it.id == id } }?.let { id ->
            val order = market.modifyPending(account, id, double(params, "price"), double(params, "stop_loss"), double(params, "take_profit"))
            push("position_updated", PositionUpdatedResult(order))
            mapOf("position_id" to id)
        }
        "close_position" -> market.cancelPending(account, long(params, "position_id"))?.let {
            push("pending_position_canceled", PendingPositionCanceledResult(it))
            mapOf("position_id" to it.id)
        }
        "get_price_alerts" -> OtrGetPriceAlertsResult(
            market.alertsOf(account).groupBy { it.symbol }.map { (symbol, alerts) -> OtrSymbolPriceAlertsForSymbol(symbol, alerts.map { it.price }) }
        )
        "create_price_alert" -> market.createAlert(account, string(params, "symbol").orEmpty(), double(params, "price")).let {
            push("price_alert_created", OtrPriceAlertResult(account.number, it.symbol, it.price))
            mapOf("symbol" to it.symbol, "price" to it.price)
        }
        "delete_price_alert" -> market.deleteAlert(account, string(params, "symbol").orEmpty(), double(params, "price")).let {
            push("price_alert_deleted", OtrPriceAlertResult(account.number, it.symbol, it.price))
            mapOf("symbol" to it.symbol, "price" to it.price)
        }
        else -> null
    }

    /** On the server's clock: pending orders the quote reached open, alerts the bid reached fire. */
    private fun onPendingClock() {
        market.executePendings(account).forEach { push("pending_position_executed", PendingPositionExecutedResult(it, market.margin(account))) }
        market.firedAlerts(account).forEach { push("price_alert_executed", OtrPriceAlertResult(account.number, it.symbol, it.price)) }
    }
}
