/*
 * Converts a currency response into a CurrencyItem by copying its rate, name, sign, minimum amount
 * and round factor unchanged.
 */
package app.tradingaccount.mapping

import app.support.ResultWrapper
import com.lanrevex.network.api.models.trading_account.CurrencyItem
import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse

class CurrencyItemMapper :
    ResultWrapper<CurrencyItemResponse, CurrencyItem>() {

    /**
     * The arguments are positional, so their order must match CurrencyItem's constructor, and
     * swapping two of the same type would still compile.
     */
    override fun toDomain(response: CurrencyItemResponse): CurrencyItem =
        CurrencyItem(
            response.rate,
            response.name,
            response.sign,
            response.minAmount,
            response.roundFactor
        )
}
