package app.trading_account

import com.lanrevex.network.api.models.trading_account.TradingAccount

/**
 * A screen that shows the trading accounts TradingAccountPresenter loads. Each callback does
 * nothing unless the screen overrides it; the presenter's setters hand on to them.
 */
interface TradingAccountView {
    fun onAccountsLoaded(accounts: List<TradingAccount>) {}

    fun onAccountUpdated(account: TradingAccount) {}

    fun onEnabledChanged(isEnabled: Boolean) {}

    fun onError(throwable: Throwable?)

    fun setAccounts(accounts: List<TradingAccount>) = onAccountsLoaded(accounts)

    /** No account selected leaves the shown selection as it is. */
    fun setSelectedAccount(account: TradingAccount?) {
        account?.let { onAccountUpdated(it) }
    }

    fun setEnabled(isEnabled: Boolean) = onEnabledChanged(isEnabled)
}
