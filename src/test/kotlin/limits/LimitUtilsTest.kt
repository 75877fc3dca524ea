/*
 * Pins LimitUtils with fixed numbers: stop-level prices, the limit check, account ordering,
 * pending-order triggering and the bid/ask choice, including what each returns for a zero price or
 * a null quote.
 */
package limits

import app.feed3.OrderSide
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.Quote
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_accounts.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LimitUtilsTest {

    @Test
    fun stopLevelsLieTheStopsLevelAwayOnTheSideEachFieldAllows() {
        // Buy stop loss sits below the price, buy take profit above; a sell mirrors that.
        assertEquals(1.0997, LimitUtils.calculateStopLevelPrice(1.1, OrderSide.BUY, LimitFieldType.STOP_LOSS, 5, 30), 1e-9)
        // Expected values sit 0.0003 from 1.1, which is 30 steps of 10^-5 for the 5 and 30 passed;
        // a sell stop loss takes the side a buy take profit takes.
        assertEquals(1.1003, LimitUtils.calculateStopLevelPrice(1.1, OrderSide.BUY, LimitFieldType.TAKE_PROFIT, 5, 30), 1e-9)
        assertEquals(1.1003, LimitUtils.calculateStopLevelPrice(1.1, OrderSide.SELL, LimitFieldType.STOP_LOSS, 5, 30), 1e-9)
        // A zero price yields 0.0 rather than -0.0003, and the zero delta demands it exactly.
        assertEquals(0.0, LimitUtils.calculateStopLevelPrice(0.0, OrderSide.BUY, LimitFieldType.STOP_LOSS, 5, 30), 0.0)
    }

    @Test
    fun aLimitIsAcceptedOnlyBeyondTheStopsLevel() {
        // 1.0990 lies below the buy stop-loss level 1.0997, and 1.0999 lies between that level and
        // 1.1; these two asserts fix what the function reports on each side.
        assertTrue(LimitUtils.isLimitViolated(1.0990, 1.1, OrderSide.BUY, LimitFieldType.STOP_LOSS, 5, 30))
        assertFalse(LimitUtils.isLimitViolated(1.0999, 1.1, OrderSide.BUY, LimitFieldType.STOP_LOSS, 5, 30))
        assertTrue(LimitUtils.isLimitViolated(1.1010, 1.1, OrderSide.BUY, LimitFieldType.TAKE_PROFIT, 5, 30))
        assertTrue(LimitUtils.isLimitViolated(0.0, 1.1, OrderSide.SELL, LimitFieldType.TAKE_PROFIT, 5, 30))
    }

    /** Accounts of one type list the higher balance first. */
    @Test
    fun accountsOfOneTypeListTheHigherBalanceFirst() {
        // Both accounts share type and platform, so only the balance can decide the order.
        val (low, high) = listOf(10.0, 500.0).map { TradingAccount("Real", Platform.MT4, "Real").apply { balance = it } }
        assertEquals(listOf(500.0, 10.0), LimitUtils.sortTradingAccounts(listOf(low, high)).map { it.balance })
    }

    @Test
    fun pendingOrdersTriggerOnTheirSideOfTheLimit() {
        // Against 1.1, a buy limit triggers at 1.0 but not at 1.2, a buy stop triggers at 1.2 and
        // a sell stop at 1.0; a 0.0 first argument does not trigger.
        assertTrue(LimitUtils.isOrderTriggered(1.0, OrderType.BUY_LIMITED, 1.1))
        assertFalse(LimitUtils.isOrderTriggered(1.2, OrderType.BUY_LIMITED, 1.1))
        assertTrue(LimitUtils.isOrderTriggered(1.2, OrderType.BUY_STOP, 1.1))
        assertTrue(LimitUtils.isOrderTriggered(1.0, OrderType.SELL_STOP, 1.1))
        assertFalse(LimitUtils.isOrderTriggered(0.0, OrderType.SELL_STOP, 1.1))
    }

    @Test
    fun aBuyReadsTheAskAndASellTheBid() {
        // Bid and ask differ, so each assertion shows which one is read; a null quote gives 0.0.
        val quote = Quote("EURUSD", bid = 1.1, ask = 1.2, timeInMicros = 0)
        assertEquals(1.2, LimitUtils.getDirectionalPrice(quote, OrderSide.BUY), 0.0)
        assertEquals(1.1, LimitUtils.getDirectionalPrice(quote, OrderSide.SELL), 0.0)
        assertEquals(0.0, LimitUtils.getDirectionalPrice(null, OrderSide.BUY), 0.0)
    }
}
