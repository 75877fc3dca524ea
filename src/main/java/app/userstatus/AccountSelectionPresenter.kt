/*
 * Drives the choice of a trading account. It asks the data provider for accounts, keeps only real,
 * non-contest ones and passes a selection bottom sheet to the callbacks to show. The sheet reports
 * the pick back through onAccountChosen. That method routes a null choice to the no-account
 * callback and a Real platform account to the selected callback. Any other account leads to a new
 * load and a fresh sheet.
 */
package app.userstatus

import app.dialogs.AccountSelectDialog
import app.dialogs.AccountSelectDialog2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount

/**
 * Controls flows for "should I choose an account", "should I load accounts",
 * "what to do with a selected account", etc
 */
internal class AccountSelectionPresenter(

    private val callbacks: AccountSelectionCallbacks,
    private val apiDataProvider: AccountsDataProvider
) : AccountSelectDialog.AccountSelectListener {

    private fun notifyNoAccount() {
        callbacks.onNoAccountSelected()
    }

    private fun onRealAccount(account: TradingAccount?) {
        account?.let { callbacks.onAccountSelected(it) }
    }

    fun loadAccountsAndSelect() {
        // Filtering happens here in the presenter, so the provider hands over its full list
        // unchanged.
        apiDataProvider.requestAccounts { accounts ->
            val filteredAccounts = accounts.filter { acc -> acc.isReal && !acc.isDemoContest }
            // The presenter itself is the sheet's listener, so the user's pick comes back to
            // onAccountChosen.
            callbacks.showBottomSheet(AccountSelectDialog2(this, ArrayList(filteredAccounts)))
        }
    }


    /* -- AccountsDataProvider -- */

    interface AccountsDataProvider {

        fun requestAccounts(funAccountsReceiver: (List<TradingAccount>) -> Unit)
    }

    /* -- AccountSelectDialog.AccountSelectListener -- */

    override fun onAccountChosen(numberOfElement: Int, account: TradingAccount?) {
        when {
            account == null -> notifyNoAccount()
            // A non-Real choice is not accepted; the accounts are requested again and a new sheet
            // is shown.
            account.accountType == PlatformType.Real -> onRealAccount(account)
            else -> loadAccountsAndSelect()
        }
    }

    interface AccountSelectionCallbacks {

        fun onAccountSelected(account: TradingAccount)

        fun onNoAccountSelected()

        fun showBottomSheet(dialog: BottomSheetDialogFragment)
    }
}
