/*
 * Holds the toolbar's account figures. The defaults describe a loading state with zero amounts.
 * Formatting uses Locale.US, so currencyChar "$" with balance 1234.5 gives "$1234.50".
 */
package app.viewmodel

import com.lanrevex.network.api.models.trading_account.TradingAccount
import java.util.Locale

data class ToolbarAccountInfo(
    val isLoading: Boolean = true,
    val balance: Double = 0.0,
    val equity: Double = 0.0,
    val account: TradingAccount? = null,
    val currencyChar: String = "",
) {
    val formattedBalance: String
        get() = String.format(Locale.US, "$currencyChar%.2f", balance)
    val formattedEquity: String
        get() = String.format(Locale.US, "$currencyChar%.2f", equity)
}
