/*
 * Recomputes the profit of open deals, and then the account totals, each time a quote arrives.
 * onQuoteUpdate checks the quote, finds the matching symbol in the injected symbol list and stores
 * the quote on it. It then refreshes the close price and profit of that symbol's deals and
 * recomputes total profit, equity, margin level and free margin. Profit is converted into the
 * account currency with a factor from the symbol's own quote, or from conversion pairs found in
 * the same symbol list, going through USD when no direct pair exists. The deals and symbols lists
 * come from Koin and are changed in place, so other holders of those lists see every update.
 */
package app.trading2

import app.di.DataManager
import app.di.DealsPlatformListQualifier
import app.di.SymbolListQualifier
import app.util2.TradeMath
import com.lanrevex.domain.tradingaccounts.model.order.pairPostfix
import com.lanrevex.domain.tradingaccounts.model.order.isCurrencyPair
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * accountCurrency must be three characters whenever it reaches findConvertRate, or require throws.
 */
class DealsProfitCalculator(
    private val accountCurrency: String
) : KoinComponent {

    private val accountRepository: DataManager by inject()

    private val deals: MutableList<DealsPlatform> by inject(DealsPlatformListQualifier)

    private val symbols: List<Symbol> by inject(SymbolListQualifier)

    /**
     * Returns the factor that turns profit in the instrument's quote currency into the account
     * currency; for EURUSD with a USD account it is 1.0, and with a EUR account and a convert rate
     * of 1.25 it is 1 / 1.25 = 0.8.
     */
    private fun calculateConversionRate(
        isProfit: Boolean,
        instrument: Symbol
    ): Double {
        val symbolPair = instrument.symbol!!

        // Currency pairs split into the first three and the next three characters; other
        // instruments have no base currency and take their quote currency from
        // instrument.currency.
        val (baseCurrency, quoteCurrency) = if (symbolPair.isCurrencyPair()) {
            val base = symbolPair.substring(0, 3)
            val quote = symbolPair.substring(3, 6)
            base to quote
        } else {
            val quote = instrument.currency!!
            null to quote
        }


        return if (quoteCurrency == accountCurrency) {
            1.0
        } else if (baseCurrency == accountCurrency) {
            1 / instrument.last.getConvertRate(isProfit)
        } else {
            val pairPostfix = instrument.symbol!!.pairPostfix

            // Without a direct pair, convert through USD
            val rate = findConvertRate(
                isProfit,
                quoteCurrency,
                accountCurrency,
                pairPostfix
            ) ?: (findConvertRate(
                isProfit,
                quoteCurrency,
                "USD",
                pairPostfix
            ) ?: 0.0) * (findConvertRate(
                isProfit,
                "USD",
                accountCurrency,
                pairPostfix
            ) ?: 0.0)

            rate
        }
    }

    /**
     * Tries the pair named from + to + postfix with a valid last quote, then the reversed name
     * with its rate inverted, and returns null if neither exists; EUR to USD with an empty postfix
     * tries EURUSD, then USDEUR.
     */
    fun findConvertRate(
        isProfit: Boolean,
        fromCurrency: String,
        toCurrency: String,
        postfix: String
    ): Double? {
        require(fromCurrency.length == 3 && toCurrency.length == 3)
        if (fromCurrency == toCurrency) return 1.0
        // This local list shadows the property, and a symbol whose name is null throws here.
        val symbols = symbols.filter { it.symbol!!.isCurrencyPair() }
        val currencyPair = fromCurrency + toCurrency + postfix

        val direct = symbols.firstOrNull {
            it.symbol == currencyPair && it.last.isValid()
        }
        if (direct != null) {
            return direct.last.getConvertRate(isProfit)
        } else {
            val currencyPairReversed = toCurrency + fromCurrency + postfix
            val reverse = symbols.firstOrNull {
                it.symbol == currencyPairReversed && it.last.isValid()
            }
            return if (reverse != null) {
                1 / reverse.last.getConvertRate(isProfit)
            } else null
        }

    }

    /**
     * Returns without changes for an unknown symbol. The deal with the same order number in the
     * list is replaced, but an absent deal is not added. Close price and account totals are left
     * untouched.
     */
    fun updateDeal(deal: DealsPlatform) {
        val instrument = symbols.firstOrNull { it.symbol == deal.symbol } ?: return
        val rate = calculateConversionRate(deal.isProfit(instrument.last.bid, instrument.last.ask), instrument)
        deal.profit = deal.profitForDeals(
            bid = instrument.last.bid,
            ask = instrument.last.ask,
            contractSize = instrument.contractSize,
            rate = rate
        )
        val dealInList = deals.firstOrNull { it.order == deal.order }
        if (dealInList != null) {
            val index = deals.indexOf(dealInList)
            deals[index] = deal
        }
    }

    /**
     * filter returns a new list that holds the same deal objects, so these changes reach the
     * shared list; every matching deal gets a close price, but only non-pending deals get a new
     * profit.
     */
    private fun updateDealsForSymbol(instrument: Symbol) {
        val dealsForSymbol = deals.filter { it.symbol == instrument.symbol }
        dealsForSymbol.forEach {
            it.closePrice = instrument.last.getValueForCloseOrder(it.type)
        }
        dealsForSymbol.filter { !it.type.isPending }.forEach { deal ->
            val rate = calculateConversionRate(deal.isProfit(instrument.last.bid, instrument.last.ask), instrument)
            deal.profit = deal.profitForDeals(
                bid = instrument.last.bid,
                ask = instrument.last.ask,
                contractSize = instrument.contractSize,
                rate = rate
            )
        }
    }

    /**
     * Does nothing when webSocketResponse is null. Total profit must come first because equity is
     * built from it, and margin level and free margin are built from equity.
     */
    private fun updateAccountTotals() {
        accountRepository.webSocketResponse?.let { accountInfo ->
            accountInfo.allProfit = with(TradeMath) { deals.sumOverallProfit() }.toDouble()
            accountInfo.equity = TradeMath.calculateEquity(
                accountInfo,
                accountInfo.allProfit
            )
            accountInfo.marginLevel = TradeMath.calculateMarginLevel(
                equity = accountInfo.equity,
                margin = accountInfo.margin
            )
            accountInfo.freeMargin = TradeMath.calculateFreeMargin(
                equity = accountInfo.equity,
                margin = accountInfo.margin
            )
        }
    }

    fun onQuoteUpdate(instrumentUpdate: Quote) {
        if (!instrumentUpdate.isValid()) return
        val instrument = symbols.firstOrNull { it.symbol == instrumentUpdate.symbol } ?: return

        // The quote has to be stored first so that the deal updates read the new bid and ask.
        instrument.updateMyLastQuote(instrumentUpdate)
        updateDealsForSymbol(instrument)
        updateAccountTotals()
    }
}
