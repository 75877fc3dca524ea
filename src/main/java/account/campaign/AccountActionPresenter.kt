/*
 * Checks that an account is linked, refreshes the stored account list and re-selects the current
 * account, then reports progress, success or errors to the view. Background work runs in launchIO,
 * while view callbacks are posted through launchOnScope.
 */
package account.campaign

import app.base.BaseScopedPresenter
import app.base.ProfileView
import app.di.DataManager
import app.tradingaccount.TradingAccountsStore
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.flow.first

class AccountActionPresenter(val dataManager: DataManager, val accountRepository: TradingAccountsStore) : BaseScopedPresenter<AccountActionPresenter.AccountActionView>() {
    override fun onViewAttached() {}

    fun enableAccount(account: TradingAccount) {
        launchIO {
            try {
                // When the account number is not linked, it returns without showing progress or
                // calling onAccountEnabled.
                if (!accountRepository.isAccountLinked(account.accountNumber)) {
                    // Account was not enabled, nothing to refresh
                    return@launchIO
                }
                // This method catches its own errors, so onAccountEnabled still fires after a
                // failed refresh.
                updateTradingAccountList()
                launchOnScope { view?.onAccountEnabled() }
            } catch (e: Exception) {
                launchOnScope { view?.onError(e) }
            }
        }
    }

    private suspend fun updateTradingAccountList() {
        launchOnScope { view?.setProgressVisible(true) }
        try {
            accountRepository.update()
            // first() reads one emission only; a null list becomes empty, which clears the
            // selected account.
            val accounts: List<TradingAccount> =
                accountRepository.accountsFlow.first() ?: listOf()
            val currentAccount: TradingAccount? = dataManager.tradingAccount
            // Re-select the current account from the refreshed list, or clear it if it is gone
            dataManager.tradingAccount =
                currentAccount?.let { select -> accounts.firstOrNull { it.accountNumber == select.accountNumber} }
        } catch (e: Exception) {
            launchOnScope { view?.onError(e) }
        } finally {
            // Runs on both success and failure, so the progress indicator is always hidden.
            launchOnScope { view?.setProgressVisible(false) }
        }
    }

    interface AccountActionView : ProfileView {
        fun onAccountEnabled()
    }
}
