package app.trading.socket2

import app.di.DataManager
import app.veltalia.NotifyMessage
import app.socket.events2.TradingSession2
import app.tradingaccount.CaltaNexStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb0.i_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SocketComponent {
    private class SocketFlowCollector(
        private val interactor: SocketComponent
    ) {
        suspend fun run() {
            val accountFlow = i_2.R(interactor.repository.observeCurrentAccount(), AccountChangeLogger(interactor))
            val distinctAccountFlow = i_2.q(ActiveAccountFlow(accountFlow), AccountNumberMapper)
            val accountPairFlow = AccountPairFilteredFlow(AccountPairMappedFlow(distinctAccountFlow, interactor))
            val connectionFlow = i_2.g(
                i_2.R(MappedFlow(accountPairFlow), AccountChangedNotifier(interactor)),
                TradingInfoErrorHandler(interactor)
            )
            i_2.k(connectionFlow, SelectedAccountUpdater(interactor))
        }
    }

    private class ServerTimeProvider(
        private val interactor: SocketComponent
    ) : Function0<Long> {
        override fun invoke(): Long {
            // Read on each call, so callers get the policy's current server time rather than a
            // captured value.
            return interactor.getPolicy().serverTime
        }
    }

    private class ResumedScreenFinder(
        private val interactor: SocketComponent
    ) {
        suspend fun run(action: ScreenLifecycleState) {
            interactor.connectOnLifecycle(action)
        }
    }

    private class ReconnectRunner(
        private val interactor: SocketComponent
    ) {
        suspend fun run() {
            // Disconnects with a fixed reason first, then waits for the main thread.
            interactor.disconnectWithReason("reconnect_by_user")
            interactor.awaitMainThread()
        }
    }

    private class LifecycleActionRunner(
        private val interactor: SocketComponent
    ) {
        fun run() {
            interactor.performLifecycleAction()
        }
    }

    private class ConnectionStateJobRunner(
        private val tradingSession: TradingSession2,
        private val interactor: SocketComponent,
        private val socketSession: SocketSession
    ) {
        suspend fun run() {
            i_2.k(tradingSession.eventsFlow, ConnectionStateCollector(interactor, socketSession))
        }

        private class ConnectionStateCollector(
            private val interactor: SocketComponent,
            private val socketSession: SocketSession
        ) {
            suspend fun run(update: NotifyMessage) {
                // This is read on every event, so a change of the current account takes effect
                // from the next event on.
                val currentAccountNumber = interactor.getPendingStatusBase().value?.tradingAccount?.accountNumber
                val accountNumber = socketSession.tradingAccount.accountNumber
                // Events of a session that belongs to another account are ignored
                if (currentAccountNumber == accountNumber) {
                    // Events not listed here, and any with a null event, leave the connection
                    // state unchanged.
                    when (update.event) {
                        "connect" -> interactor.updateConnectionState(ConnectionState.CONNECTED)
                        "disconnect" -> interactor.updateConnectionState(ConnectionState.DISCONNECTED)
                        "reconnect_attempt" -> interactor.updateConnectionState(ConnectionState.RECONNECT_ATTEMPT)
                        "connect_error", "reconnect_failed" ->
                            interactor.updateConnectionState(ConnectionState.RECONNECT_FAILED)
                    }
                } else if (currentAccountNumber == null) {
                    // With no current account, every event forces DISCONNECTED, whatever its kind.
                    interactor.updateConnectionState(ConnectionState.DISCONNECTED)
                }
            }
        }
    }

    private class PendingActionsRunner(
        private val interactor: SocketComponent,
        private val marketType: List<ScreenLifecycleState>,
        private val pendingTimeout: Long
    ) {
        suspend fun run() {
            interactor.getPendingTimeoutLeft(
                marketType,
                pendingTimeout + 3L
            )
        }
    }

    private class KoinLazyResolver(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : Function0<Any> {
        override fun invoke(): Any {
            // Resolves from the component's own scope when it is a KoinScopeComponent, otherwise
            // from the root scope. Koin's get throws if no definition matches the type and
            // qualifier.
            return ((koinComponent as? KoinScopeComponent)?.scope
                ?: koinComponent.getKoin().scopeRegistry.rootScope).get(CaltaNexStore::class, qualifier, parameters)
        }
    }

    private class KoinConnectionFactoryResolver(
        private val koinComponent: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
    ) : Function0<Any> {
        override fun invoke(): Any {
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
            // True only when first and second hold and third does not. && short-circuits, so a
            // false first skips both the second and third calls.
            return first() && second() && !third()
        }
    }

}

// Maps every emitted pair to its second value
private class MappedFlow(
    private val delegate: Flow<Pair<*, SocketConnectionParams>>
) : Flow<SocketConnectionParams> {
    override suspend fun collect(collector: FlowCollector<SocketConnectionParams>) {
        // Emits one value per upstream pair, in the same order.
        delegate.collect(PairValueCollector(collector))
    }

    private class PairValueCollector(
        private val collector: FlowCollector<SocketConnectionParams>
    ) : FlowCollector<Pair<*, SocketConnectionParams>> {
        /**
         * The first element of each pair is dropped; (a, p) emits p.
         */
        override suspend fun emit(value: Pair<*, SocketConnectionParams>) {
            collector.emit(value.second)
        }
    }
}
