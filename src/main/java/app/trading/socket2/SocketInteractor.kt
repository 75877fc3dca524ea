package app.trading.socket2

import app.util2.TradingAccountUtils
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal interface SocketInteractor {

    val scope: CoroutineScope

    fun selectedAccountFlow(): Flow<TradingAccount?>

    fun activeAccountFlow(): Flow<TradingAccount?> {
        return selectedAccountFlow().onEach { account ->
            // Logged as "<platform>#<account number>", or "null" when no account is selected
            val label = account?.let { "${it.platform.shortLabel}#${it.accountNumber}" }
            logEvent(LOG_EVENT_NEW_ACCOUNT, label.toString())
        }.map { info ->
            info?.takeIf(TradingAccountUtils::isMetaTraderAccount)
        }
    }

    fun accountDataPairFlow(): Flow<Pair<TradingAccount?, SocketHolder?>> {
        return activeAccountFlow().map { acc ->
            acc to acc?.let { getSessionManager().getSocketHolder() }
        }
    }

    fun filteredAccountDataPairFlow(): Flow<Pair<TradingAccount?, SocketHolder?>> {
        // Passes a pair only when both account numbers agree, so a null account with a null holder
        // passes, but an account whose holder is missing or points at another account is dropped.
        return accountDataPairFlow().filter { (account, socketHolder) ->
            account?.accountNumber == socketHolder?.selectedAccount?.accountNumber
        }
    }

    fun selectedAccountCollector(): FlowCollector<SocketHolder?> {
        return FlowCollector {
            // The account is selected on the data source before the holder is published as the
            // connection state; a null holder is published as is.
            it?.selectedAccount?.also { account ->
                it.dataSource.selectAccount(account)
            }
            getConnectionState().value = it
        }
    }

    fun dataReceiveErrorCollector(): FlowCollector<Throwable> {
        return FlowCollector { throwable ->
            logEvent(LOG_EVENT_RECEIVE_ERROR, throwable.stackTraceToString())
            getErrorChannel().emit(throwable)
        }
    }

    fun accountChangedCollector(): FlowCollector<SocketHolder?> {
        return FlowCollector {
            // Every emission disconnects; the value is ignored.
            disconnect(DISCONNECT_REASON_ACCOUNT_CHANGED)
        }
    }

    fun accountNumberFlow(): Flow<TradingAccount?> {
        return activeAccountFlow().distinctUntilChangedBy { account ->
            account?.accountNumber
        }
    }

    fun tradingInfoFlow(): Flow<CurrentTradeInfo?>

    fun tradingInfoObserverJob(): Job {
        return scope.launch {
            // Only a change of account number gets through, and collectLatest cancels the previous
            // handling, including awaitMainThread, when a different account arrives.
            tradingInfoFlow().distinctUntilChangedBy { info ->
                info?.tradingAccount?.accountNumber
            }.collectLatest { info ->
                logEvent(LOG_EVENT_TRADING_INFO)
                // A null info is logged but starts nothing.
                if (info != null) {
                    logEvent(LOG_EVENT_CONNECTION_STATE, ConnectionState.INITIALIZED.toString())
                    onTradeInfoChanged(info)
                    awaitMainThread()
                }
            }
        }
    }

    fun onTradeInfoChanged(info: CurrentTradeInfo)

    // Called when a paused activity is found among the lifecycle states
    suspend fun observePausedActivity(state: ScreenLifecycleState)

    fun getConnectionState(): MutableStateFlow<SocketHolder?>

    fun getErrorChannel(): MutableSharedFlow<Throwable>

    fun getSessionManager(): SocketSessionsManager

    fun logEvent(event: String, data: String = event)

    suspend fun awaitMainThread()

    suspend fun disconnect(reason: String?)

    companion object {
        private const val LOG_EVENT_TRADING_INFO = "NEW_TRADING_INFO"
        private const val LOG_EVENT_CONNECTION_STATE = "NEW_CONNECTION_STATE"
        private const val LOG_EVENT_RECEIVE_ERROR = "ERROR_RECEIVE_TRADING_INFO"
        private const val LOG_EVENT_NEW_ACCOUNT = "NEW_ACCOUNT"
        private const val DISCONNECT_REASON_ACCOUNT_CHANGED = "account_changed"
    }
}
