package app.deposit.steps

import com.lanrevex.network.api.models.trading_account.response.CurrencyItemResponse

/**
 * The amount step: the amount presets of each currency, the currencies on offer and whether the
 * amount is whole or decimal. paysystemCode goes with the step's analytics events.
 */
data class PresetsStepData(
    val label: String,
    val amountType: AmountType,
    val presets: List<Presets>,
    val currencies: List<CurrencyItemResponse>,
    val defaultCurrency: String,
) : StepData {
    override val title: String
        get() = label

    fun getType(): AmountType = amountType

    fun getData(): List<Presets> = presets

    fun getCurrencyItems(): List<CurrencyItemResponse> = currencies

    fun getAnalyticsData(): String = defaultCurrency
}
