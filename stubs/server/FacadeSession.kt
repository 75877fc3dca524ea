// Stand-in for the MT4 demo server's socket.io sockets (part/calc): socket.io 4's handshake over a
// websocket, and the facade's authorisation. A cookie that asks for a new account
// (make-new-account=true) gets a temporary demo account on Backend, whose token and login the
// authorized event hands the app; the token and login of such an account are authorised again.
// The facade answers the app's JSON-RPC requests on the temporary account (part/demo): its profile,
// the symbol groups and symbols with their quotes, open positions, candles, history, and market
// orders opened and closed on Market; the events socket (authorised by the same cookie) pushes a
// tick of every symbol on the server's clock and the account's order and balance changes.
package server

import app.candle.CandleData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanrevex.data.feature.trade.model.FacadeOrderOpenActionResponse
import com.lanrevex.model.MarginLevelInfo
import com.lanrevex.model.platform.data.InstrumentGroupData
import com.lanrevex.model.platform.data.OtpDealsPlatform
import com.lanrevex.model.platform.data.OtpQuoteData
import com.lanrevex.model.platform.data.OtpSymbolData
import com.lanrevex.model.platform.data.OtrDirection
import com.lanrevex.model.platform.data.OtrPosition
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import java.util.UUID
import java.util.concurrent.CountDownLatch
import kotlin.math.pow
import kotlin.math.roundToLong
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class FacadeSession(
    private val backend: Backend,
    private val market: Market,
    private val cookie: String,
    private val authorizes: Boolean,
    private val gson: Gson,
    private val peers: MutableList<FacadeSession>,
    private val connectAnswers: CountDownLatch,
) : WebSocketListener() {

    private val sid = UUID.randomUUID().toString()
    private var socket: WebSocket? = null
    /** The temporary account this socket acts for: the facade's once authorised, the events socket's by its cookie. */
    private var account: Backend.Account? = null

    override fun onOpen(webSocket: WebSocket, response: Response) {
        socket = webSocket
        peers += this
        // Engine.IO's open packet: no upgrades (the app opens websockets only), pings left to the client
        webSocket.send("0" + gson.toJson(mapOf("sid" to sid, "upgrades" to emptyList<String>(), "pingInterval" to 25_000, "pingTimeout" to 60_000, "maxPayload" to 1_000_000)))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        when {
            text == "2" -> webSocket.send("3")
            // Socket.IO's connect to the main namespace, then the session's authorisation
            text.startsWith("40") -> {
                connectAnswers.await()
                webSocket.send("40" + gson.toJson(mapOf("sid" to sid)))
                if (authorizes) authorize(webSocket) else account = values().let { backend.tempAccount(it["auth-token"].orEmpty(), it["login"]?.toLongOrNull() ?: 0) }
            }
            text.startsWith("41") -> webSocket.close(1000, null)
            // An event: the facade's requests, one JSON-RPC request or a batch as a JSON string
            text.startsWith("42") && authorizes -> runCatching { JsonParser.parseString(text.substring(2)).asJsonArray }.getOrNull()
                ?.takeIf { it.size() > 1 && it[0].asString == "request" }
                ?.let { JsonParser.parseString(it[1].asString) }
                ?.let { body -> emit("response", if (body.isJsonArray) JsonArray().apply { body.asJsonArray.forEach { add(answer(it.asJsonObject)) } } else answer(body.asJsonObject)) }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(code, null)
        peers -= this
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        peers -= this
    }

    private fun values() = cookie.split(';').map { it.trim().split('=', limit = 2) }.filter { it.size == 2 }.associate { it[0] to it[1] }

    private fun authorize(webSocket: WebSocket) {
        val values = values()
        val (token, account) = if (values["make-new-account"] == "true") backend.newTempAccount()
        else values["auth-token"].orEmpty().let { token -> token to backend.tempAccount(token, values["login"]?.toLongOrNull() ?: 0) }
        if (account == null) {
            webSocket.send("44" + gson.toJson(mapOf("message" to "Not authorized")))
            return
        }
        this.account = account
        webSocket.send("42" + gson.toJson(listOf("authorized", mapOf("token" to token, "login" to account.number))))
    }

    private fun emit(event: String, vararg args: Any) {
        socket?.send("42" + gson.toJson(listOf(event, *args)))
    }

    private fun answer(request: JsonObject): JsonObject {
        val reply = JsonObject().apply { add("id", request.get("id")) }
        val params = request.getAsJsonObject("params") ?: JsonObject()
        try {
            val account = account ?: throw Backend.Failure("login", "Not authorized")
            reply.add("result", gson.toJsonTree(call(account, request.get("method")?.asString.orEmpty(), params)))
        } catch (e: Backend.Failure) {
            // Error codes as the app's messages number them: 134 not enough money, 3 invalid parameters
            reply.add("error", JsonObject().apply { addProperty("code", if (e.message == "Not enough money") 134 else 3); addProperty("message", e.message) })
        }
        return reply
    }

    private fun number(params: JsonObject, key: String) = params.get(key)?.takeIf { !it.isJsonNull }?.asString?.toDoubleOrNull() ?: 0.0

    private fun call(account: Backend.Account, method: String, params: JsonObject): Any = when (method) {
        "profile.info" -> profile(account)
        "profile.getMarginLevel" -> profile(account).let { MarginLevelInfo(it.margin, it.marginLevel) }
        "symbols.getGroups" -> types().mapIndexed { index, type -> InstrumentGroupData(type, type, index) }
        "symbols.getAll" -> market.instruments.map {
            val quote = market.quote(it)
            OtpSymbolData(
                it.name, it.name, it.quote, it.digits, types().indexOf(it.type), TRADE_FULL, (it.spread * 10.0.pow(it.digits)).roundToLong().toDouble(),
                0, it.lotSize, last = OtpQuoteData(it.name, quote.bid, quote.ask, quote.timeInMicros!! / 1_000_000),
            )
        }
        "trades.getOpen" -> market.positions(account).map { deal(account, it) }
        "trades.getHistory" -> market.history(account).map {
            OtpDealsPlatform(
                it.openPrice, it.closePrice, cmd(it.direction), digits = market.instrument(it.symbol).digits, open_time = it.openTimestamp / 1_000_000,
                close_time = it.closeTimestamp / 1_000_000, order = it.positionId, profit = it.profit / 100.0, symbol = it.symbol, volume = it.volume,
            )
        }
        // Candles of period minutes from start to end (seconds): the open in points, high, low and close as points above it
        "chart.get" -> market.instrument(params.get("symbol")?.asString.orEmpty()).let { instrument ->
            val point = 10.0.pow(instrument.digits)
            mapOf("rates" to market.candles(instrument, number(params, "period").toInt(), number(params, "start").toLong(), number(params, "end").toLong()).map {
                val open = (it.open * point).roundToLong()
                CandleData(open.toDouble(), (it.high * point).roundToLong() - open.toDouble(), (it.low * point).roundToLong() - open.toDouble(), (it.close * point).roundToLong() - open.toDouble(), startFrameSeconds = it.time)
            })
        }
        "trades.open" -> {
            val cmd = number(params, "cmd").toInt()
            if (cmd > 1) throw Backend.Failure("cmd", "Only market orders are served")
            val position = market.openPosition(
                account, params.get("symbol")?.asString.orEmpty(), if (cmd == 1) OtrDirection.SELL else OtrDirection.BUY,
                number(params, "volume"), number(params, "sl"), number(params, "tp"),
            )
            changed(account, "order-add", deal(account, position))
            FacadeOrderOpenActionResponse(cmd, "", 0, position.id, position.price, position.stopLoss, position.symbol, position.takeProfit, position.volume.toLong())
        }
        "trades.close" -> {
            val order = number(params, "order").toLong()
            val position = market.positions(account).firstOrNull { it.id == order } ?: throw Backend.Failure("order", "No such order")
            val closed = market.closePosition(account, order)
            changed(account, "order-close", deal(account, position).copy(closePrice = closed.closePrice, close_time = closed.closeTimestamp / 1_000_000, profit = closed.profit / 100.0))
            true
        }
        // The guest's demo top-up (the demo dialog): the amount in dollars, then the new balance on the events sockets
        "balance.topup" -> {
            account.balanceInCents += number(params, "amount").toLong() * 100
            peers.filter { !it.authorizes && it.account === account }.forEach { it.emit("login", mapOf("payload" to profile(account))) }
            profile(account)
        }
        else -> throw Backend.Failure("method", "Unknown method $method")
    }

    private fun types() = market.instruments.map { it.type }.distinct()

    private fun cmd(direction: OtrDirection) = if (direction == OtrDirection.BUY) 0 else 1

    private fun profile(account: Backend.Account): TradingAccountWebSocketResponse {
        val equity = market.equity(account) / 100.0
        val margin = market.margin(account) / 100.0
        return TradingAccountWebSocketResponse(
            account.number, account.leverage, account.created / 1000, account.balanceInCents / 100.0, 0.0, equity, margin, equity - margin,
            if (margin > 0) equity / margin * 100 else 0.0,
        )
    }

    /** A position as the app's MT4 deals read it: times in seconds, volume in hundredths of a lot, profit at the current quote. */
    private fun deal(account: Backend.Account, position: OtrPosition) = market.closePrice(position).let { price ->
        OtpDealsPlatform(
            position.price, price, cmd(position.direction), digits = market.instrument(position.symbol).digits, login = account.number.toInt(),
            open_time = position.openTimestamp / 1_000_000, order = position.id, profit = market.profitInCents(position, price) / 100.0,
            sl = position.stopLoss, symbol = position.symbol, tp = position.takeProfit, volume = position.volume, swap = 0.0, commission = 0.0,
            _contractSize = market.instrument(position.symbol).lotSize,
        )
    }

    /** Tells the account's events sockets of an order's change and of the balance it leaves. */
    private fun changed(account: Backend.Account, event: String, deal: OtpDealsPlatform) = peers.filter { !it.authorizes && it.account === account }.forEach {
        it.emit("order", mapOf("event" to event, "payload" to deal))
        it.emit("login", mapOf("payload" to profile(account)))
    }

    /** Called on the server's clock: an events socket gets a tick of each symbol ([time, bid, ask, time in microseconds]). */
    fun onClock() {
        if (authorizes || socket == null) return
        market.instruments.map { market.quote(it) }.forEach { emit("tick", it.symbol!!, listOf(it.timeInMicros!! / 1_000_000, it.bid, it.ask, it.timeInMicros)) }
    }

    companion object {
        // A symbol's trade mode: full trading
        const val TRADE_FULL = 2
    }
}
