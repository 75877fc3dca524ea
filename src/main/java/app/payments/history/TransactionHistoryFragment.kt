package app.payments.history

import com.lanrevex.network.api.models.trading_account.TradingAccount

/**
 * The transaction history screen, as AbstractTransactionHistoryFragment.newInstance opens it.
 */
class TransactionHistoryFragment : AbstractTransactionHistoryFragment() {

    /** A newly selected account's card shows that account's payment requests. */
    override fun setSelectedAccount(account: TradingAccount?) {
        if (isAdded) updateInfo(account)
    }

    companion object {
        fun newInstance(account: TradingAccount? = null) =
            AbstractTransactionHistoryFragment.newInstance(account)
    }
}
