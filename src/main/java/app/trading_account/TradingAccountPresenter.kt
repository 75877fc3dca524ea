/*
 * Presents the store's trading accounts to a view: store calls run on the IO dispatcher, and
 * results reach the view on Main. Attaching the view starts collecting the shared account list,
 * and each emission reloads the selected account and the list through updateAccounts. start and
 * onAccountEnabled refresh the store with its update call, while enable and select act on a single
 * account. Failures go to the view's onError when a view is attached; updateAccounts logs them
 * instead when it has none.
 */
package app.trading_account

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import app.base.BaseScopedPresenter
import app.tradingaccount.TradingAccountsStore
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TradingAccountPresenter(private val accountRepository: TradingAccountsStore,
                              private val lifecycleScope: LifecycleCoroutineScope
) : BaseScopedPresenter<TradingAccountView>() {

    /**
     * The flow is created on first access and then shared eagerly in lifecycleScope. It starts as
     * an empty list, and a null list from the store also becomes empty.
     */
    val accountsFlow: StateFlow<List<TradingAccount>> by lazy {
        accountRepository.accountsFlow.map { it.orEmpty() }.stateIn(
                lifecycleScope,
                SharingStarted.Eagerly,
                emptyList()
        )
    }

    val errorFlow: Job get() = accountRepository.job

    override fun onViewAttached() {
        lifecycleScope.launch(Dispatchers.IO) {
            // collectLatest cancels a still-running updateAccounts when a newer list arrives. The
            // first, empty value also triggers one load.
            accountsFlow.collectLatest {
                updateAccounts()
            }
        }
    }

    fun enable(account: TradingAccount) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The link check runs on IO. Its Boolean result, or the error it throws, is
                // delivered to the view on Main.
                val linked = accountRepository.isAccountLinked(account.accountNumber)
                withContext(Dispatchers.Main) {
                    view?.setEnabled(linked)
                }
            } catch (t: Throwable) {
                withContext(Dispatchers.Main) {
                    view?.onError(t)
                }
            }
        }
    }

    /** The screen starts: the accounts load from the server; a failure goes to the view. */
    fun start() {
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching { accountRepository.update() }.onFailure {
                withContext(Dispatchers.Main) { view?.onError(it) }
            }
        }
    }

    /** An account was enabled: the list and the selection are loaded again. */
    fun onAccountEnabled() {
        // update must finish before updateAccounts reads the store. updateAccounts catches its own
        // errors, so onFailure here only sees a failed update, which also skips the reload.
        lifecycleScope.launch { runCatching { accountRepository.update(); updateAccounts() }.onFailure { view?.onError(it) } }
    }

    fun getAccounts(): List<TradingAccount> =
        accountRepository.accounts ?: emptyList()

    fun select(account: TradingAccount) {
        lifecycleScope.launch(Dispatchers.IO) {
            accountRepository.updateAccount(account)
        }
    }

    suspend fun updateAccounts() {
        try {
            // Selected account and account list are loaded in parallel
            val accountDeferred = lifecycleScope.async(Dispatchers.IO) {
                accountRepository.currentAccountFlow.first()
            }
            val accountsDeferred = lifecycleScope.async(Dispatchers.IO) {
                // The cached list is used when present; otherwise this suspends for the flow's
                // first value, which may be null.
                accountRepository.accounts ?: accountRepository.accountsFlow.first()
            }
            val account = accountDeferred.await()
            // A null list becomes empty, so the view always receives a list.
            val accounts = accountsDeferred.await() ?: listOf()
            Log.d(TAG, "updateAccounts: selectedAccount=$account, accounts=$accounts")
            view?.let {
                withContext(Dispatchers.Main) {
                    it.setSelectedAccount(account)
                    it.setAccounts(accounts)
                }
            } ?: Log.e(TAG, "View in updateAccounts data set is null")
        } catch (t: Throwable) {
            view?.let {
                withContext(Dispatchers.Main) {
                    it.onError(t)
                }
            } ?: Log.e(TAG, "View in updateAccounts error handle is null")
        }
    }

    companion object {
        private const val TAG = "TRADING_ACCOUNT_TAG"
    }
}
