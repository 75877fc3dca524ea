package app.payments.history

import com.lanrevex.network.api.models.trading_account.TradingAccount

/**
 * The transaction history screen, as AbstractTransactionHistoryFragment.newInstance opens it.
 */
class TransactionHistoryFragment : AbstractTransactionHistoryFragment() {

    companion object {
        fun newInstance(account: TradingAccount? = null) =
            AbstractTransactionHistoryFragment.newInstance(account)
    }
}
