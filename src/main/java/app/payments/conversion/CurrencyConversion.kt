package app.payments.conversion

import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse

/**
 * An amount in the account's currency converted into the given currency by its rate, shown with
 * two decimals as the deposit forms show converted amounts; no amount or no rate gives "0.00".
 */
class CurrencyConversion(private val currency: CurrencyItemResponse, private val amount: Double?) {

    fun convert(): String = String.format("%.2f", (amount ?: 0.0) * (currency.rate ?: 0.0))
}
