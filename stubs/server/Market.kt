// Stand-in for the trading server's market: quotes and candles generated from the clock
// so they move, and the open and closed positions of each account, opened at the current quote,
// valued at the moving quote and settled into the account's balance when closed.
package server

import com.lanrevex.model.platform.data.OtrCandle
import com.lanrevex.model.platform.data.OtrClosedPositions
import com.lanrevex.model.platform.data.OtrDirection
import com.lanrevex.model.platform.data.OtrPendingType
import com.lanrevex.model.platform.data.OtrPosition
import com.lanrevex.model.platform.data.OtrPositionStatus
import com.lanrevex.model.platform.data.OtrQuoteData
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sin

class Market(private val backend: Backend) {

    class Instrument(val name: String, val type: String, val digits: Int, val basePrice: Double, val lotSize: Int) {
        val base get() = name.take(3)
        val quote get() = name.drop(3)
        val spread get() = 2 * 10.0.pow(-(digits - 1).coerceAtLeast(0))
    }

    val instruments = listOf(
        Instrument("EURUSD", "Forex", 5, 1.0850, 100_000),
        Instrument("GBPUSD", "Forex", 5, 1.2700, 100_000),
        Instrument("USDJPY", "Forex", 3, 151.20, 100_000),
        Instrument("XAUUSD", "Metals", 2, 2350.0, 100),
        Instrument("BTCUSD", "Crypto", 2, 65_000.0, 1),
    )

    private val ids = AtomicLong(1)
    /** Closed-position requests still to refuse, as a dropped connection fails them (a test sets it). */
    @Volatile var historyRefusals = 0
    val open = mutableMapOf<Long, MutableList<OtrPosition>>()
    val closed = mutableMapOf<Long, MutableList<OtrClosedPositions>>()

    fun instrument(name: String): Instrument = instruments.firstOrNull { it.name == name }
        ?: throw Backend.Failure("symbol", "Unknown symbol $name")

    /** The mid price at a moment: slow and fast waves of a phase the symbol's name gives, plus a per-second wobble. */
    fun price(instrument: Instrument, millis: Long): Double {
        val seconds = millis / 1000.0
        val phase = (instrument.name.hashCode() and 0xffff) / 65536.0 * 2 * PI
        val wobble = ((instrument.name.hashCode() * 31L + (millis / 1000)) * 2654435761L % 1000) / 1000.0 - 0.5
        val move = 0.004 * sin(seconds / 1800 + phase) + 0.0012 * sin(seconds / 97 + 2 * phase) + 0.0002 * wobble
        return roundTo(instrument.basePrice * (1 + move), instrument.digits)
    }

    fun quote(instrument: Instrument, millis: Long = System.currentTimeMillis()): OtrQuoteData {
        val bid = price(instrument, millis)
        return OtrQuoteData(instrument.name, bid, roundTo(bid + instrument.spread, instrument.digits), millis * 1000)
    }

    /** Candles of timeframe minutes between from and to (seconds), each made from samples of the price within it. */
    fun candles(instrument: Instrument, timeframe: Int, from: Long, to: Long): List<OtrCandle> {
        val period = max(1, timeframe) * 60L
        val end = min(to, System.currentTimeMillis() / 1000)
        var start = from - from % period
        if ((end - start) / period > MAX_CANDLES) start = end - end % period - (MAX_CANDLES - 1) * period
        return generateSequence(start) { it + period }.takeWhile { it <= end }.map { time ->
            val samples = (0 until 12).map { price(instrument, (time + it * period / 12) * 1000) }
            OtrCandle(time, samples.first(), samples.max(), samples.min(), samples.last())
        }.toList()
    }

    private fun sign(direction: OtrDirection) = if (direction == OtrDirection.BUY) 1 else -1

    /** Profit of a position at a price, in cents of a USD account. */
    fun profitInCents(position: OtrPosition, closePrice: Double): Long {
        val instrument = instrument(position.symbol)
        val inQuote = (closePrice - position.price) * sign(position.direction) * position.volume / LOT * instrument.lotSize
        val inUsd = if (instrument.quote == "USD") inQuote else inQuote / closePrice
        return Math.round(inUsd * 100)
    }

    /** Margin a position ties up, in cents of a USD account. */
    fun marginInCents(symbol: String, volume: Double, leverage: Int): Long {
        val instrument = instrument(symbol)
        val notional = volume / LOT * instrument.lotSize * (if (instrument.base == "USD") 1.0 else price(instrument, System.currentTimeMillis()))
        return Math.round(notional / max(1, leverage) * 100)
    }

    fun closePrice(position: OtrPosition): Double = quote(instrument(position.symbol)).let {
        if (position.direction == OtrDirection.BUY) it.bid!! else it.ask!!
    }

    @Synchronized
    fun positions(account: Backend.Account): MutableList<OtrPosition> = open.getOrPut(account.number) { mutableListOf() }

    @Synchronized
    fun history(account: Backend.Account): MutableList<OtrClosedPositions> = closed.getOrPut(account.number) { mutableListOf() }

    @Synchronized
    fun margin(account: Backend.Account) = positions(account).sumOf { marginInCents(it.symbol, it.volume, account.leverage) }

    @Synchronized
    fun equity(account: Backend.Account) = account.balanceInCents + positions(account).sumOf { profitInCents(it, closePrice(it)) }

    /** Opens a market position at the current ask (buy) or bid (sell), if the free margin covers it. */
    @Synchronized
    fun openPosition(account: Backend.Account, symbol: String, direction: OtrDirection, volume: Double, stopLoss: Double, takeProfit: Double): OtrPosition {
        val instrument = instrument(symbol)
        if (volume <= 0 || volume > 100 * LOT) throw Backend.Failure("volume", "Invalid volume")
        if (marginInCents(symbol, volume, account.leverage) > equity(account) - margin(account)) {
            throw Backend.Failure("volume", "Not enough money")
        }
        val quote = quote(instrument)
        val price = if (direction == OtrDirection.BUY) quote.ask!! else quote.bid!!
        return OtrPosition(
            ids.getAndIncrement(), OtrPendingType.UNDEFINED, OtrPositionStatus.OPEN, symbol, direction,
            volume, price, stopLoss, takeProfit, System.currentTimeMillis() * 1000
        ).also { positions(account).add(0, it) }
    }

    @Synchronized
    fun modifyPosition(account: Backend.Account, id: Long, stopLoss: Double, takeProfit: Double): OtrPosition {
        val list = positions(account)
        val index = list.indexOfFirst { it.id == id }.takeIf { it >= 0 } ?: throw Backend.Failure("position_id", "No such position")
        return list[index].copy(stopLoss = stopLoss, takeProfit = takeProfit).also { list[index] = it }
    }

    /** Closes a position (all of it) at the current quote and settles its profit into the balance. */
    @Synchronized
    fun closePosition(account: Backend.Account, id: Long, reason: Int = REASON_CLIENT): OtrClosedPositions {
        val position = positions(account).firstOrNull { it.id == id } ?: throw Backend.Failure("position_id", "No such position")
        val closePrice = closePrice(position)
        val profit = profitInCents(position, closePrice)
        positions(account).remove(position)
        synchronized(backend) { account.balanceInCents += profit }
        return OtrClosedPositions(
            ids.getAndIncrement(), position.id, position.symbol, position.direction, position.volume,
            position.price, closePrice, position.openTimestamp, System.currentTimeMillis() * 1000, profit, reason
        ).also { history(account).add(0, it) }
    }

    /** Positions whose stop loss or take profit the current quote has reached. */
    @Synchronized
    fun triggered(account: Backend.Account): List<Pair<OtrPosition, Int>> = positions(account).mapNotNull { position ->
        val price = closePrice(position)
        val s = sign(position.direction)
        when {
            position.stopLoss > 0 && (price - position.stopLoss) * s <= 0 -> position to REASON_STOP_LOSS
            position.takeProfit > 0 && (price - position.takeProfit) * s >= 0 -> position to REASON_TAKE_PROFIT
            else -> null
        }
    }

    // Pending orders and price alerts (part/pending): a limit or stop order waits for the quote to
    // reach its price and then opens as a position; an alert fires once the bid reaches its price.
    val pending = mutableMapOf<Long, MutableList<OtrPosition>>()
    val alerts = mutableMapOf<Long, MutableList<Alert>>()

    /** An alert on a symbol's bid; above tells the side of the bid the price lay on when it was set. */
    class Alert(val symbol: String, val price: Double, val above: Boolean)

    @Synchronized
    fun pendings(account: Backend.Account): MutableList<OtrPosition> = pending.getOrPut(account.number) { mutableListOf() }

    @Synchronized
    fun alertsOf(account: Backend.Account): MutableList<Alert> = alerts.getOrPut(account.number) { mutableListOf() }

    /** Whether a pending order's price lies below the market: a buy limit and a sell stop do, a buy stop and a sell limit above. */
    private fun below(order: OtrPosition) = (order.pendingType == OtrPendingType.LIMIT) == (order.direction == OtrDirection.BUY)

    private fun marketPrice(symbol: String, direction: OtrDirection) = quote(instrument(symbol)).let {
        if (direction == OtrDirection.BUY) it.ask!! else it.bid!!
    }

    private fun checkPrice(order: OtrPosition) {
        val market = marketPrice(order.symbol, order.direction)
        if (order.price <= 0 || (if (below(order)) order.price >= market else order.price <= market)) {
            throw Backend.Failure("price", "Invalid price")
        }
    }

    /** Places a limit or stop order at its price, which must lie on its side of the market. */
    @Synchronized
    fun placePending(
        account: Backend.Account, symbol: String, direction: OtrDirection, type: OtrPendingType,
        volume: Double, price: Double, stopLoss: Double, takeProfit: Double,
    ): OtrPosition {
        if (volume <= 0 || volume > 100 * LOT) throw Backend.Failure("volume", "Invalid volume")
        val order = OtrPosition(
            ids.getAndIncrement(), type, OtrPositionStatus.PENDING, instrument(symbol).name, direction,
            volume, price, stopLoss, takeProfit, System.currentTimeMillis() * 1000
        )
        checkPrice(order)
        return order.also { pendings(account).add(0, it) }
    }

    @Synchronized
    fun modifyPending(account: Backend.Account, id: Long, price: Double, stopLoss: Double, takeProfit: Double): OtrPosition {
        val list = pendings(account)
        val index = list.indexOfFirst { it.id == id }.takeIf { it >= 0 } ?: throw Backend.Failure("position_id", "No such order")
        return list[index].copy(price = price, stopLoss = stopLoss, takeProfit = takeProfit).also { checkPrice(it); list[index] = it }
    }

    /** Removes a pending order; null when the account has none of that id. */
    @Synchronized
    fun cancelPending(account: Backend.Account, id: Long): OtrPosition? = pendings(account).firstOrNull { it.id == id }
        ?.also { pendings(account).remove(it) }?.copy(status = OtrPositionStatus.PENDING_CANCELED)

    /** Opens the pending orders that the quote has reached, at their price, as positions. */
    @Synchronized
    fun executePendings(account: Backend.Account): List<OtrPosition> = pendings(account).filter {
        val market = marketPrice(it.symbol, it.direction)
        if (below(it)) market <= it.price else market >= it.price
    }.map { order ->
        pendings(account).remove(order)
        order.copy(pendingType = OtrPendingType.UNDEFINED, status = OtrPositionStatus.OPEN, openTimestamp = System.currentTimeMillis() * 1000)
            .also { positions(account).add(0, it) }
    }

    @Synchronized
    fun createAlert(account: Backend.Account, symbol: String, price: Double): Alert {
        if (price <= 0) throw Backend.Failure("price", "Invalid price")
        return Alert(instrument(symbol).name, price, price > quote(instrument(symbol)).bid!!).also { alertsOf(account).add(it) }
    }

    @Synchronized
    fun deleteAlert(account: Backend.Account, symbol: String, price: Double): Alert =
        alertsOf(account).firstOrNull { it.symbol == symbol && it.price == price }?.also { alertsOf(account).remove(it) }
            ?: throw Backend.Failure("price", "No such alert")

    /** The alerts whose price the bid has reached, removed as they fire. */
    @Synchronized
    fun firedAlerts(account: Backend.Account): List<Alert> = alertsOf(account).filter {
        val bid = quote(instrument(it.symbol)).bid!!
        if (it.above) bid >= it.price else bid <= it.price
    }.also { alertsOf(account).removeAll(it) }

    // Trading schedule (part/instruments): the weekly sessions, days numbered from Monday, seconds from
    // the trading server's midnight; currency markets and metals rest at the weekend, crypto trades all week.
    fun sessions(instrument: Instrument): List<com.lanrevex.model.platform.data.OtrTradingSessionData> =
        (1..if (instrument.type == "Crypto") 7 else 5).map { com.lanrevex.model.platform.data.OtrTradingSessionData(it, 0, 86_340) }

    companion object {
        const val MAX_CANDLES = 1000
        // Volumes come in hundredths of a lot, as the app sends and shows them
        const val LOT = 100.0
        // Close reasons as the app's OrderReason numbers them
        const val REASON_CLIENT = 1
        const val REASON_STOP_LOSS = 6
        const val REASON_TAKE_PROFIT = 7

        fun roundTo(value: Double, digits: Int): Double = 10.0.pow(digits).let { round(value * it) / it }
    }
}
