/*
 * Holds the trading accounts loaded from a swappable TradingAccountsSource and the selected
 * account, each exposed as a StateFlow. A load (update, or reading job) emits the source's
 * accounts once on IO. AccountsCollector hands them to storeAccounts, which rebuilds the by-number
 * map, publishes the list and then re-resolves the selection. Caller selections go through
 * updateAccount, which swaps non-temporary accounts for the stored copy and saves the number in
 * the session store. Changing the filter calls cancel, which clears list and selection so the next
 * load starts empty.
 */
package tradingaccount

import android.util.Log
import app.cleanup.CleanerPolicy
import app.core.SessionStore
import app.support.CoroutineLauncher
import app.support.DefaultCoroutineSupport
import app.tradingaccount.TradingAccountsStore
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import trading.accounts2.TradingAccountsSource

internal class TradingAccountRepositoryImpl(
    private val preferences: SessionStore,
    defaultSource: TradingAccountsSource,
) : TradingAccountsStore, CoroutineLauncher by DefaultCoroutineSupport() {
    // Subscriptions
    override val subscriptions: Set<CleanerPolicy> = setOf(CleanerPolicy.USER)

    // Filter
    private var source = defaultSource
        set(value) {
            field = value
            // Swapping the source invalidates what the old one loaded: cancel nulls both the
            // account list and the selection.
            cancel()
        }

    override val filter: TradingAccountsSource
        get() = source

    override fun setFilter(filter: TradingAccountsSource) {
        source = filter
    }

    // Accounts
    private var accountsById: Map<Long, TradingAccount> = emptyMap()
    /**
     * Null means not loaded or cleared; accountsFlow drops it, so collectors only see loaded lists
     * and see nothing when a cancel clears them.
     */
    private val _accounts = MutableStateFlow<List<TradingAccount>?>(null)
    override val accountsFlow: Flow<List<TradingAccount>> =
        _accounts
            .asStateFlow()
            .filterNotNull()

    /**
     * A StateFlow's replay cache holds just its current value, so this reads that value, null
     * before a load.
     */
    override val accounts: List<TradingAccount>?
        get() = _accounts.replayCache.firstOrNull()

    override val state: List<TradingAccount>?
        get() = accounts

    // Current Account
    private val _account = MutableStateFlow<TradingAccount?>(null)
    private val _accountFlow = _account.asStateFlow()

    override val currentAccount: TradingAccount?
        get() = _account.replayCache.firstOrNull()

    override val currentAccountFlow: Flow<TradingAccount?>
        get() =
            _accountFlow.distinctUntilChanged(
                AccountEqualityFunction,
            )

    init {
        _account.value = accountsById[preferences.timestamp]
    }

    override suspend fun updateAccount(account: TradingAccount?) {
        // Temporary users are kept as given, others are replaced by the stored copy
        val acc =
            account?.let {
                // A non-temporary account must be in the last loaded map: passing account 42 when
                // no account 42 was loaded gives null, which clears the selection.
                if (it.accountType != PlatformType.TempUser) accountsById[it.accountNumber] else it
            }

        // A disabled account is ignored, leaving the selection and stored userId unchanged; null
        // clears the selection and stores 0.
        if (acc == null || !acc.isDisabled) {
            preferences.userId = acc?.accountNumber ?: 0L
            _account.value = acc
        }
    }

    override suspend fun isAccountLinked(accountId: Long) =
        withContext(Dispatchers.IO) {
            // Asks whichever source is current at call time.
            filter.hasAccount(accountNumber = accountId)
        }

    override suspend fun update(dispatcher: CoroutineDispatcher) {
        withContext(dispatcher) {
            try {
                // filter.accounts is read only when collected; flowOn moves that read to IO while
                // storeAccounts runs on the given dispatcher.
                accountsAsFlow()
                    .flowOn(Dispatchers.IO)
                    .collect(AccountsCollector(this@TradingAccountRepositoryImpl))
            } catch (e: IOException) {
                Log.e("NetworkError", "Failed to fetch info from API", e)
            } catch (e: Exception) {
                Log.e("GenericError", "An unexpected error occurred", e)
            }
        }
    }

    override fun cancel() {
        try {
            // On a StateFlow resetReplayCache throws UnsupportedOperationException, so the finally
            // block is what actually clears both values.
            _accounts.resetReplayCache()
            _account.resetReplayCache()
        } catch (e: UnsupportedOperationException) {
            Log.w(TradingAccountRepositoryImpl::class.java.simpleName, "cleanCachedEvents: ", e)
        } finally {
            _accounts.value = null
            _account.value = null
        }
    }

    private fun accountsAsFlow() =
        flow { emit(filter.accounts) }

    private class AccountsCollector(
        private val repository: TradingAccountRepositoryImpl,
    ) : FlowCollector<List<TradingAccount>> {
        override suspend fun emit(value: List<TradingAccount>) {
            repository.storeAccounts(value)
        }
    }

    private suspend fun storeAccounts(accounts: List<TradingAccount>) {
        // Store accounts locally here
        accountsById =
            accounts
                .associateBy { it.accountNumber }
        // The map is rebuilt before the list is published, so a collector reacting to the list can
        // already look accounts up by number; for duplicate numbers associateBy keeps the last.
        _accounts.value = accounts
        // Passing true re-resolves the current account against the freshly loaded map, so a
        // removed account becomes unselected. It runs within the load, so a caller that selects
        // after the load (the start's pick) is not undone by this write of the older selection.
        resolveDefaultAccount(true)
    }

    override val job: Job
        get() =
            launchIO {
                update()
            }

    /**
     * With true an existing selection is kept and re-matched through updateAccount, falling back
     * to the account saved under preferences.timestamp; with false the saved one is used.
     */
    private suspend fun resolveDefaultAccount(isAccountsLoaded: Boolean) {
        val account =
            if (isAccountsLoaded) {
                // None selected yet (a fresh start): the saved selection, which the load must not clear
                _account.value ?: accountsById[preferences.timestamp]
            } else {
                accountsById[preferences.timestamp]
            }
        updateAccount(account)
    }

    /**
     * Compares with ==, so currentAccountFlow passes on a selection only when it differs by
     * TradingAccount's equals from the previous one.
     */
    private object AccountEqualityFunction : Function2<TradingAccount?, TradingAccount?, Boolean> {
        override fun invoke(
            p1: TradingAccount?,
            p2: TradingAccount?,
        ): Boolean = p1 == p2
    }
}
