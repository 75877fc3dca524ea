package openOrder

import java.util.Locale

/**
 * The margin block of the market order screen: nothing until the account's figures arrive, then
 * the order's amount, its required margin and the free margin, with the account's currency mark.
 */
sealed class AccountInfoState {
    object Empty : AccountInfoState()

    data class Loaded(
        val currency: String?,
        val amount: Double,
        val margin: Double,
        val freeMargin: Double,
        val insufficientMargin: Boolean,
    ) : AccountInfoState() {
        /** The value with two decimals after the currency mark, e.g. "$12.50". */
        fun getLabel(value: Double): String = currency.orEmpty() + String.format(Locale.US, "%.2f", value)
    }
}
