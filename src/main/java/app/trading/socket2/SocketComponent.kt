/*
 * Holds small runners that each hand one socket task to a SocketInteractor: following the active
 * trading account, turning session events into connection states, forcing lifecycle re-evaluation,
 * scheduling delayed lifecycle work and reconnecting. The account pipeline turns each distinct
 * account into a ConnectionContext from the session manager. It reports that context to the
 * account-changed collector and then to the selected-account collector, and sends upstream errors
 * to the error collector. The Koin resolvers look up dependencies in the component's own scope
 * when it has one, and in the root scope otherwise.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.trading.socket2

import app.di.DataManager
import app.search.NotifyMessage
import app.socket.events2.TradingSession2
import app.tradingaccount.TradingAccountsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SocketComponent {
    private class SocketFlowCollector(
        private val interactor: SocketInteractor
    ) {
        suspend fun run() {
            val accountFlow = interactor.activeAccountFlow()
            // Consecutive emissions with the same account number, repeated nulls included, are
            // dropped, so a new connection context is created only when the account number
            // changes.
            val distinctAccountFlow = accountFlow.distinctUntilChangedBy { it?.accountNumber }
            // A null account pairs with a null context and passes the filter because null equals
            // null, so downstream sees the logged-out state; a context whose selected account
            // differs from the emitted account is discarded.
            val accountPairFlow = distinctAccountFlow
                .map { account -> account to account?.let { interactor.getSessionManager().createConnectionContext() } }
                .filter { (account, holder) -> account?.accountNumber == holder?.selectedAccount?.accountNumber }
            // catch only intercepts failures from the steps above it, so an exception thrown
            // inside selectedAccountCollector is not sent to the error collector.
            val connectionFlow = MappedFlow(accountPairFlow)
                .onEach { interactor.accountChangedCollector().emit(it) }
                .catch { interactor.dataReceiveErrorCollector().emit(it) }
            connectionFlow.collect(interactor.selectedAccountCollector())
        }
    }

    private class ServerTimeProvider(
        private val interactor: SocketInteractor
    ) : Function0<Long> {
        override fun invoke(): Long {
            // Reads the pause timeout from the policy on every call instead of caching it.
            return interactor.policy.pauseTimeoutMillis
        }
    }

    private class ResumedScreenFinder(
        private val interactor: SocketInteractor
    ) {
        suspend fun run(action: ScreenLifecycleState) {
            // Wraps the single state in a one-element list so it takes the same path as batch
            // lifecycle changes.
            interactor.onLifecyclesChanged(listOf(action))
        }
    }

    private class ReconnectRunner(
        private val interactor: SocketInteractor
    ) {
        suspend fun run() {
            // Disconnect runs first, and callers resume only after awaitMainThread also returns.
            interactor.disconnect("reconnect_by_user")
            interactor.awaitMainThread()
        }
    }

    private class LifecycleActionRunner(
        private val interactor: SocketInteractor
    ) {
        fun run() {
            // The states are kept and only the boolean is flipped, so the MutableStateFlow holds a
            // value unequal to the old one and emits again even when the states are unchanged; for
            // example (S, false) becomes (S, true).
            interactor.lifecycleStatesFlow.update { (states, forceTrigger) -> states to !forceTrigger }
        }
    }

    private class ConnectionStateJobRunner(
        private val tradingSession: TradingSession2,
        private val interactor: SocketInteractor,
        private val socketSession: SocketSession
    ) {
        suspend fun run() {
            tradingSession.getAccountUpdates().collect(ConnectionStateCollector(interactor, socketSession)::run)
        }

        private class ConnectionStateCollector(
            private val interactor: SocketInteractor,
            private val socketSession: SocketSession
        ) {
            suspend fun run(update: NotifyMessage) {
                // Compares the account of the current connection state with the account this
                // session was opened for.
                val currentAccountNumber = interactor.getConnectionState().value?.selectedAccount?.accountNumber
                val accountNumber = socketSession.selectedAccount.accountNumber
                // Events of a session that belongs to another account are ignored
                if (currentAccountNumber == accountNumber) {
                    // Event names not listed leave the state unchanged; connect_error and
                    // reconnect_failed both map to RECONNECT_FAILED.
                    when (update.eventName) {
                        "connect" -> interactor.emitNewConnectionState(ConnectionState.CONNECTED)
                        "disconnect" -> interactor.emitNewConnectionState(ConnectionState.DISCONNECTED)
                        "reconnect_attempt" -> interactor.emitNewConnectionState(ConnectionState.RECONNECT_ATTEMPT)
                        "connect_error", "reconnect_failed" ->
                            interactor.emitNewConnectionState(ConnectionState.RECONNECT_FAILED)
                    }
                } else if (currentAccountNumber == null) {
                    // With no selected account at all, any event from a leftover session reports
                    // DISCONNECTED.
                    interactor.emitNewConnectionState(ConnectionState.DISCONNECTED)
                }
            }
        }
    }

    private class PendingActionsRunner(
        private val interactor: SocketInteractor,
        private val marketType: List<ScreenLifecycleState>,
        private val pendingTimeout: Long
    ) {
        suspend fun run() {
            // The delay is the pending timeout plus 3, so 500 becomes 503.
            interactor.delayedLifecycleJob(
                pendingTimeout + 3L,
                marketType
            )
        }
    }

    private class KoinLazyResolver(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : Function0<Any> {
        override fun invoke(): Any {
            // Resolves TradingAccountsStore on every call with the given qualifier and parameters.
            return ((koinComponent as? KoinScopeComponent)?.scope
                ?: koinComponent.getKoin().scopeRegistry.rootScope).get(TradingAccountsStore::class, qualifier, parameters)
        }
    }

    private class KoinConnectionFactoryResolver(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : Function0<Any> {
        override fun invoke(): Any {
            // Same scope choice as the TradingAccountsStore resolver, applied to
            // ConnectionFactory.
            return ((koinComponent as? KoinScopeComponent)?.scope
                ?: koinComponent.getKoin().scopeRegistry.rootScope).get(ConnectionFactory::class, qualifier, parameters)
        }
    }

    private class KoinDataManagerResolver(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : Function0<Any> {
        override fun invoke(): Any {
            // Same scope choice again, applied to DataManager.
            return ((koinComponent as? KoinScopeComponent)?.scope
                ?: koinComponent.getKoin().scopeRegistry.rootScope).get(DataManager::class, qualifier, parameters)
        }
    }

    private class AllConditionsMet(
        private val first: Function0<Boolean>,
        private val second: Function0<Boolean>,
        private val third: Function0<Boolean>
    ) : Function0<Boolean> {
        override fun invoke(): Boolean {
            // True only when the first two conditions hold and the third does not; &&
            // short-circuits, so later checks are skipped once one fails.
            return first() && second() && !third()
        }
    }

}

// Maps every emitted pair to its second value
private class MappedFlow(
    private val delegate: Flow<Pair<*, ConnectionContext?>>
) : Flow<ConnectionContext?> {
    override suspend fun collect(collector: FlowCollector<ConnectionContext?>) {
        // Each collect starts a fresh collection of the delegate, with the downstream collector
        // wrapped.
        delegate.collect(PairValueCollector(collector))
    }

    private class PairValueCollector(
        private val collector: FlowCollector<ConnectionContext?>
    ) : FlowCollector<Pair<*, ConnectionContext?>> {
        override suspend fun emit(value: Pair<*, ConnectionContext?>) {
            // Only the ConnectionContext goes downstream, and the first element of the pair is
            // dropped.
            collector.emit(value.second)
        }
    }
}
