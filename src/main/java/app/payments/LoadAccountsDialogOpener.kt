/*
 * Wires an account picker into a payments fragment that has more than one trading account. When
 * invoked, it shows the selection indicator and attaches a click handler to the select button.
 * Each click shows one shared dialog under the "accounts_dialog" tag in the child fragment
 * manager.
 */
package app.payments

import kotlinx.coroutines.CoroutineScope
import android.view.View
import app.dialogs.AccountSelectDialog
import app.dialogs.AccountSelectDialog2
import com.lanrevex.network.api.models.trading_account.TradingAccount

class LoadAccountsDialogOpener(
    private val fragment: AbstractPaymentsBankFragment,
    private val accounts: List<TradingAccount>,
) : suspend (CoroutineScope) -> Unit {

    private fun onAccountsClick(dialog: AccountSelectDialog, v: View) {
        val manager = fragment.childFragmentManager
        // Do not open a second dialog while one is already shown
        val dialogFragment = manager.findFragmentByTag("accounts_dialog")
        // Only an AccountSelectDialog under that tag blocks showing; no fragment or one of another
        // type lets it open.
        if (dialogFragment !is AccountSelectDialog) {
            dialog.show(manager, "accounts_dialog")
        }
    }

    override suspend fun invoke(p1: CoroutineScope) {
        // When the fragment is not resumed, the binding is never touched and nothing gets wired.
        if (!fragment.isResumed) return
        // With zero or one account, the indicator and the button listener are left as they were.
        if (accounts.size > 1) {
            fragment.binding.accountSelectIndicator.visibility = View.VISIBLE
            // Built once per invocation from a mutable copy of the accounts, and reused by every
            // later click.
            val dialog = AccountSelectDialog2(fragment.templateListener, accounts.toMutableList(), true)
            fragment.binding.accountSelectButton.setOnClickListener { v -> onAccountsClick(dialog, v) }
        }
    }
}
