/*
 * Price-limit helpers for stop loss and take profit, plus an account sort. A side's price comes
 * from the quote, and a limit price is that price moved by stopsLevel points. Both the stop-level
 * price and the violation check map side and field type to MIN or MAX the same way, and the
 * violation check calls calculateLimitPrice.
 */
package limits

import app.feed3.OrderSide
import app.util2.roundTo
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.Quote
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_accounts.Platform
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlin.math.pow

object LimitUtils {
fun getDirectionalPrice(quote: Quote?, direction: OrderSide): Double {
    // Buy sides use the ask and sell sides use the bid; a null quote gives 0.0.
    return quote?.let { if (direction.isBuy) it.ask else it.bid } ?: 0.0
}

fun calculateStopLevelPrice(currentPrice: Double, direction: OrderSide, limitFieldType: LimitFieldType, digits: Int, stopsLevel: Int): Double {
    // A zero price yields 0.0 instead of an offset price.
    if (currentPrice == 0.0) return 0.0

    val isStopLoss = limitFieldType == LimitFieldType.STOP_LOSS
    // Stop loss on a sell or take profit on a buy maps to MIN (+1), so the offset is added; the
    // other two cases map to MAX (-1) and subtract it.
    val isMinLimit = (isStopLoss && !direction.isBuy) || (!isStopLoss && direction.isBuy)

    val isLimit: LimitDirection = if (isMinLimit) LimitDirection.MIN else LimitDirection.MAX
    val pointValue = 10.0.pow(-digits.toDouble())
    val stopLevelPoints = stopsLevel

    // E.g. price 1.23450, digits 5, stopsLevel 10: a point is 0.00001 and the offset is 0.0001, so
    // MIN gives 1.23460 and MAX gives 1.23440.
    val priceDelta = (currentPrice + (isLimit.value * pointValue * stopLevelPoints).roundTo(digits)).roundTo(digits)
    return priceDelta

}

fun calculateLimitPrice(currentPrice: Double, limitType: LimitDirection, digits: Int, stopsLevel: Int): Double {
    val pointValue = 10.0.pow(-digits.toDouble())
    val priceDelta = (currentPrice + (limitType.value * pointValue * stopsLevel).roundTo(digits)).roundTo(digits)
    return priceDelta
}

fun isOrderTriggered(newPrice: Double, orderType: OrderType, limit: Double): Boolean {
    // A zero price never triggers.
    if (newPrice == 0.0) return false

    return when (orderType) {
        // Market orders trigger only on exact equality with the limit.
        OrderType.BUY, OrderType.SELL -> newPrice == limit
        OrderType.BUY_LIMITED -> newPrice <= limit
        OrderType.SELL_LIMITED -> newPrice >= limit
        OrderType.BUY_STOP -> newPrice >= limit
        OrderType.SELL_STOP -> newPrice <= limit
    }
}

fun isLimitViolated(newPrice: Double, currentPrice: Double, direction: OrderSide, limitFieldType: LimitFieldType, digits: Int, stopsLevel: Int): Boolean {
    // A zero new price always returns true.
    if (newPrice == 0.0) return true

    val isBuy = direction.isBuy
    val isSl = limitFieldType == LimitFieldType.STOP_LOSS

    val isMinLimit = (isSl && !isBuy) || (!isSl && isBuy)

    val limit: LimitDirection = if (isMinLimit) LimitDirection.MIN else LimitDirection.MAX
    val limitPrice = calculateLimitPrice(currentPrice, limit, digits, stopsLevel)

    // With a limit price of 1.23460, a new price of 1.23470 returns true for MIN, and it would
    // return false for MAX.
    return if (limit == LimitDirection.MIN) newPrice >= limitPrice
    else {
        newPrice <= limitPrice
    }
}

fun sortTradingAccounts(accounts: List<com.lanrevex.network.api.models.trading_account.TradingAccount>): ImmutableList<TradingAccount> {
    // Real accounts come first, then higher balances, then MT4; sortedWith is stable, so full ties
    // keep their input order.
    val sortedAccounts = accounts.sortedWith { acc1, acc2 ->
        when {
            // Booleans order false before true, so comparing acc2 to acc1 puts real accounts
            // ahead.
            acc1.isReal != acc2.isReal -> acc2.isReal.compareTo(acc1.isReal) // Real accounts first
            acc1.balance != acc2.balance -> acc2.balance.compareTo(acc1.balance) // Higher balance higher
            acc2.platform != Platform.MT4 && acc1.platform == Platform.MT4 -> -1 // MT4 accounts first
            acc2.platform == Platform.MT4 && acc1.platform != Platform.MT4 -> 1 // MT4 accounts first
            else -> 0 // Equal priority
        }
    }

    return sortedAccounts.toImmutableList()
}
}
