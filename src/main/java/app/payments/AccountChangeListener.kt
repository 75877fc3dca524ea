/*
 * Switches the payments fragment to the trading account chosen in the account dialog, then hides
 * template views and reloads payments; choosing the current account number does nothing.
 */
package app.payments

import app.dialogs.AccountSelectDialog
import com.lanrevex.network.api.models.trading_account.TradingAccount

class AccountChangeListener(private val fragment: AbstractPaymentsBankFragment)
    : AccountSelectDialog.AccountSelectListener {

    override fun onCancelled() {
        super.onCancelled()
    }

    override fun onAccountChosen(numberOfElement: Int, account: TradingAccount?) {
        if (fragment.accountNumber == account?.accountNumber) {
            return
        }

        fragment.router.tradingAccount = account
        val tradingAccount = fragment.router.tradingAccount
        // If the router then holds no account, the number falls back to 0L and the fixed-rate flag
        // to false.
        fragment.accountNumber = tradingAccount?.accountNumber() ?: 0L
        fragment.isFixedRate = fragment.router.tradingAccount?.isFixedRate ?: false

        fragment.hideTemplateViews()
        fragment.refreshPayments()

    }
}
