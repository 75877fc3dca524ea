/*
 * Orders trading accounts: the selected one first, then contest accounts by round status (active,
 * not started, finished), then by disabled status, then by descending balance.
 */
package accounts

import com.lanrevex.network.api.models.trading_account.ContestStatus
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.TradingAccountDisabledStatus

class SelectedAccountComparator(private val selectedAccount: TradingAccount?) : Comparator<TradingAccount> {
    /**
     * Keys are compared in order until one differs; false sorts before true, so each negated
     * condition pushes matching accounts forward.
     */
    override fun compare(a: TradingAccount, b: TradingAccount) = compareValuesBy(a, b,
        { !isSameAccount(it) },
        ContestNotActiveKey,
        ContestNotStartedKey,
        ContestNotFinishedKey,
        DisabledStatusKey,
        InactiveStatusKey,
        BalanceKey,

    )
    /**
     * With no selected account, no account matches, so this key never separates accounts.
     */
    private fun isSameAccount(a: TradingAccount) = selectedAccount?.accountNumber == a.accountNumber

    object DisabledStatusKey: Function1<TradingAccount, Comparable<*>> {
        override fun invoke(a: TradingAccount) =  a.disabledStatusEnum != TradingAccountDisabledStatus.NONE
    }
    object ContestNotActiveKey: Function1<TradingAccount, Comparable<*>> {
        override fun invoke(a: TradingAccount) =  a.label != "Contest" ||  a.contestRoundStatus != ContestStatus.Active.status
    }
    object ContestNotStartedKey: Function1<TradingAccount, Comparable<*>> {
        override fun invoke(a: TradingAccount) =  a.label != "Contest" ||  a.contestRoundStatus != ContestStatus.NotYetStarted.status
    }
    object ContestNotFinishedKey: Function1<TradingAccount, Comparable<*>> {
        override fun invoke(a: TradingAccount) =  a.label != "Contest" ||  a.contestRoundStatus != ContestStatus.Finished.status
    }
    object InactiveStatusKey: Function1<TradingAccount, Comparable<*>> {
        /**
         * Among disabled accounts, INACTIVE ones sort before other disabled statuses.
         */
        override fun invoke(a: TradingAccount) =  a.disabledStatusEnum != TradingAccountDisabledStatus.INACTIVE
    }
    object BalanceKey: Function1<TradingAccount, Comparable<*>> {
        /**
         * Negating gives descending balance: 500 yields -500 and sorts before 100 at -100.
         */
        override fun invoke(a: TradingAccount) =  -a.balance
    }
}
