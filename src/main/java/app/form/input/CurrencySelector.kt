package app.form.input

import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * The amount step's currency picker: one of the payment's currencies, the first one to start with.
 * The request carries the currency's name.
 */
class CurrencySelector(
    currencies: List<CurrencyItemResponse>,
) : BaseSelectInput<CurrencyItemResponse>(initial = currencies.firstOrNull(), options = currencies) {

    override val requestKey: String
        get() = "currency"

    val selectedCurrencyState: StateFlow<CurrencyItemResponse?>
        get() = state

    fun select(value: CurrencyItemResponse) = updateValue(value)

    override fun convert(value: CurrencyItemResponse): Any = value.name.orEmpty()

    override fun formatValue(value: CurrencyItemResponse): String = value.name.orEmpty()
}
