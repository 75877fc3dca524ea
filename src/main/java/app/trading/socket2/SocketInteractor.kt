package app.trading.socket2

import app.util2.TradingAccountUtils
import app.veltalia.NotifyMessage
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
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
import kotlinx.coroutines.withContext

interface SocketInteractor {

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

      suspend fun connectSafeJob(scope: CoroutineScope) {
        callCancelDelayedJob()
        // Any earlier job is cancelled first, so only one collector of the lifecycle states runs
        // at a time.
        reconnectJob?.takeIf { it.isActive }?.cancel()
        // limitedParallelism(1) runs the collector on at most one thread at a time, so lifecycle
        // changes are handled one after another.
        reconnectJob = scope.launch(
            Dispatchers.IO.limitedParallelism(1)
        ) {

            callGetLifecycleStates().collect(TradingInfoCollector(this@SocketInteractor))
        }
    }

    private fun disconnectSafeJob() {
        callCancelDelayedJob()
        reconnectJob?.takeIf { it.isActive }?.cancel()
        // Cleared so a later cancel check sees no job at all.
        reconnectJob = null
    }

    private suspend fun emitConnectedStateJob() {
        emitNewConnectionState(ConnectionState.CONNECTED)
    }

    private suspend fun delayedLifecycleJob(
        millis: Long,
        tempState: List<ScreenLifecycleState>
    ) {
        delay(millis)
        callLogEvent("LIFECYCLE_DELAYED_JOB_RUN", "job#${delayedJob?.hashCode()}")
        // If the states changed during the delay, nothing is set here, since the newer value has
        // already been emitted.
        val (currentState, forceTrigger) = callGetLifecycleStates().value
        // Same states after the delay: flip the flag so the state flow emits them again
        if (tempState == currentState) {
            callGetLifecycleStates().value = currentState to !forceTrigger

        }
    }

  private class TradingInfoCollector(private val socket: SocketInteractor) :
        FlowCollector<Pair<List<ScreenLifecycleState>, Boolean>> {

        private suspend fun handleTradingPairs(
            value: Pair<List<ScreenLifecycleState>, Boolean>
        ) {
            // Only the state list is passed on; the Boolean exists only to force a re-emit.
            socket.callOnLifecyclesChanged(value.first)
        }

        override suspend fun emit(value: Pair<List<ScreenLifecycleState>, Boolean>) {
            handleTradingPairs(value)
        }
    }

   private class MappingFlow(
        private val upstream: Flow<ConnectionContext?>,
        private val mapper: SocketInteractor
    ) : Flow<SocketSession> {

        override suspend fun collect(collector: FlowCollector<SocketSession>) {

            upstream.collect(
                MappingCollector(
                    downstream = collector,
                    mapper = mapper
                )
            )

        }
    }

    private class MappingCollector(
        private val downstream: FlowCollector<SocketSession>,
        private val mapper: SocketInteractor
    ) : FlowCollector<ConnectionContext?> {

        override suspend fun emit(value: ConnectionContext?) {

            // Null upstream values are also mapped, so every upstream value produces exactly one
            // session.
            val session = mapper.callMapToSession(value)
            downstream.emit(session)
        }
    }

    private class IsConnectingCheck(
        private val socket: SocketInteractor
    ) : () -> Boolean {
        override fun invoke(): Boolean {
            // A missing session or connection flow yields false.
            return socket.sessionFlow.value?.connectionFlow?.value ==
                    ConnectionState.CONNECTING
        }
    }

    private class IsDisconnectingCheck(
        private val socket: SocketInteractor
    ) : () -> Boolean {
        override fun invoke(): Boolean {
            return socket.sessionFlow.value?.connectionFlow?.value ==
                    ConnectionState.DISCONNECTING
        }
    }

    private class SessionAccountMatchCheck(
        private val socket: SocketInteractor,
        private val expectedAccountNumber: Long
    ) : () -> Boolean {

        override fun invoke(): Boolean {
            val account = socket.callGetConnectionState().value?.selectedAccount

            // A null account never equals the expected number, so it counts as no match.
            return account?.accountNumber == expectedAccountNumber
        }
    }

    private class AccountNumberMatchCheck(
        private val socket: SocketInteractor,
        private val expectedAccountNumber: Long
    ) : () -> Boolean {

        override fun invoke(): Boolean {
            val account = socket.callGetConnectionState().value?.selectedAccount

            return account?.accountNumber == expectedAccountNumber
        }
    }

    private class SessionAccountReadyCheck(
        private val socket: SocketInteractor
    ) : () -> Boolean {
        override fun invoke(): Boolean {
            // "== true" makes a missing state or transport count as not connected.
            return socket.callGetConnectionState().value?.transportConnection?.isConnected == true
        }
    }

    private class AccountReadyCheck(
        private val socket: SocketInteractor
    ) : () -> Boolean {

        override fun invoke(): Boolean {
            return socket.callGetConnectionState().value?.transportConnection?.isConnected == true
        }
    }

    private class AllConditionsCheck(
        private val first: () -> Boolean,
        private val second: () -> Boolean,
        private val third: () -> Boolean
    ) : () -> Boolean {

        override fun invoke(): Boolean {
            // Stops at the first false check, so later checks are not evaluated.
            return first() && second() && third()
        }
    }

    /**
     * Reads the policy on every call, so a policy replaced later is picked up; a null result means
     * the policy sets no pause delay.
     */
    private class PauseDelayProvider(private val interactor: SocketInteractor) : () -> Long? {
        override fun invoke(): Long? = interactor.policy.pauseDelay
    }

    private class BackgroundDelayProvider(private val interactor: SocketInteractor) : () -> Long? {
        override fun invoke(): Long? = interactor.policy.backgroundDelay
    }

    // Finishes a pending connection once an event arrives over a connected transport.
    private class MapToTradingInfoCollector(
        private val connectionState: MutableStateFlow<ConnectionState>,
        private val connectionContext: ConnectionContext,
        private val interactor: SocketInteractor,
    ) {
        internal suspend operator fun invoke(message: NotifyMessage) {
            // Both checks are needed: an event alone does not finish connecting unless the
            // transport also reports connected, and events in any other state are ignored.
            if (connectionState.value == ConnectionState.CONNECTING && connectionContext.transportConnection.isConnected()) {
                // Runs the connected callback on the interactor's context, not the collector's.
                withContext(interactor.coroutineContext) {
                    interactor.callOnConnected()
                }
            }
        }
    }

    private class LifecycleStateCollector(private val interactor: SocketInteractor) {
        internal suspend operator fun invoke(state: ScreenLifecycleState) {
            interactor.callDisconnectOnLifecycle(state)
        }
    }

    companion object {
        private const val LOG_EVENT_TRADING_INFO = "NEW_TRADING_INFO"
        private const val LOG_EVENT_CONNECTION_STATE = "NEW_CONNECTION_STATE"
        private const val LOG_EVENT_RECEIVE_ERROR = "ERROR_RECEIVE_TRADING_INFO"
        private const val LOG_EVENT_NEW_ACCOUNT = "NEW_ACCOUNT"
        private const val DISCONNECT_REASON_ACCOUNT_CHANGED = "account_changed"
    }
}
