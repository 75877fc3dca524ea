/*
 * Plain arithmetic for trading-account figures: equity from balance, credit and open profit, then
 * free margin and margin level from that equity, plus per-position points, profit and spread.
 * Every method is stateless. The account calculators reject NaN and infinite inputs with
 * IllegalArgumentException before computing anything.
 */
package app.util2

import com.lanrevex.model.DealsPlatform
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import java.math.BigDecimal
import kotlin.math.pow
import kotlin.math.round

object TradeMath {
    fun calculateEquity(
        account: TradingAccountWebSocketResponse,
        overallProfit: Double,
    ): Double {
        // Inputs must be finite
        require(!(account.balance.isInfinite() || account.balance.isNaN()))
        require(!(account.credit.isInfinite() || account.credit.isNaN()))
        require(!(overallProfit.isInfinite() || overallProfit.isNaN()))
        // For example, balance 1000, credit 50 and profit -20 give 1030.
        val equity =
            account.balance +
                    account.credit +
                    overallProfit

        return equity
    }

    fun calculateFreeMargin(equity: Double, margin: Double): Double {
        // Inputs must be finite
        require(!(equity.isInfinite() || equity.isNaN()))
        require(!(margin.isInfinite() || margin.isNaN()))
        // For example, equity 1030 and margin 200 leave 830 free.
        return equity - margin
    }

    fun calculateMarginLevel(equity: Double, margin: Double): Double {
        // Inputs must be finite
        require(!(equity.isInfinite() || equity.isNaN()))
        require(!(margin.isInfinite() || margin.isNaN()))
        // Zero margin yields 0 instead of an infinite level; equity 1030 and margin 200 give (1030
        // / 200) * 100 = 515.
        return if (margin != 0.0)
            (equity.roundTo(2) / margin) * 100.0.toFloat()
        else
            0.0
    }

    fun List<DealsPlatform>.sumOverallProfit(): BigDecimal =
        synchronized(this) {
            // Thread safe list operation
            var sumOfOverallProfit = BigDecimal.ZERO
            for (trade in this) {
                // Entries whose type is pending are left out of the total.
                if (trade.type.isPending) continue
                sumOfOverallProfit = sumOfOverallProfit.add(trade.overallProfit)
            }
            sumOfOverallProfit
        }

    fun buyPoints(bid: Double, openPrice: Double, digits: Int): Double =
        round((bid - openPrice).times(10.0.pow(digits)))

    fun sellPoints(ask: Double, openPrice: Double, digits: Int): Double =
        round((openPrice - ask).times(10.0.pow(digits)))

    /**
     * For example, a 0.0005 rise on 1 lot with contract size 100000 at rate 1.0 gives 50.
     */
    fun buyProfit(bid: Double, contractSize: Int, openPrice: Double, lots: Double, convertedRate: Double): Double =
        (bid - openPrice) * lots * contractSize * convertedRate

    fun sellProfit(ask: Double, contractSize: Int, openPrice: Double, lots: Double, convertedRate: Double): Double =
        (openPrice - ask) * lots * contractSize * convertedRate

    /**
     * For example, ask 1.10220, bid 1.10200 and pips 5 give about 20, left unrounded.
     */
    fun spreadInPrice(ask: Double, bid: Double, pips: Int): Double =
        (ask - bid) * 10.0.pow(pips)

    fun spreadInPips(ask: Double, bid: Double): Double =
        (ask - bid) / 10

    fun spreadRaw(ask: Double, bid: Double): Double =
        (ask - bid)
}
