/*
 * Runs one socket connection for the selected MetaTrader account and opens or closes it as screens
 * and the app change lifecycle state. Accounts flow from the repository through a filter that
 * drops any pair whose connection context belongs to another account number. Each surviving pair
 * disconnects the old context, publishes the new one, and re-emits the screen states. One
 * collector reads those states one at a time and either connects or schedules a delayed
 * disconnect. connect() authenticates and publishes a SocketSession, which tradingInfoObserverJob
 * picks up to listen for updates; the first update over a connected transport moves the shared
 * status from CONNECTING to CONNECTED.
 */
package app.trading.socket2

import androidx.lifecycle.Lifecycle
import app.prefs.UserPreferences
import app.util2.TradingAccountUtils
import app.util2.TradingAccountUtils.buildAuthCookie
import app.util2.TradingAccountUtils.createPlatformKey
import app.search.NotifyMessage
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Keeps one socket session for the current MetaTrader account: a new account disconnects the old
 * session and publishes a new connection, screens entering and leaving decide when the session
 * connects, and the policy's delays decide how long a paused or backgrounded app stays connected.
 */
class SocketInteractor(
    override val coroutineContext: CoroutineContext,
    val policy: ReconnectPolicy,
) : CoroutineScope, ScreenTracker, KoinComponent {

    /**
     * Resolved from Koin on first use; it supplies the account repository and a new
     * ConnectionContext for each selected account.
     */
    private val connectionFactory: ConnectionFactory by inject()
    /**
     * The current account's context, or null when no MetaTrader account is selected.
     * selectedAccountCollector writes it; connect, disconnect and onTradeInfoChanged read it.
     */
    private val connectionContext = MutableStateFlow<ConnectionContext?>(null)
    /**
     * Has no replay and no buffer, so an error emitted while nothing collects is dropped.
     */
    private val errorChannel = MutableSharedFlow<Throwable>()
    /**
     * One status flow shared by every session: mapToSession hands this same flow to each
     * SocketSession, so an old session also sees later status changes.
     */
    private val connectionStatus = MutableStateFlow(ConnectionState.INITIALIZED)
    /**
     * Written only by connect after a successful authentication. It is never reset to null
     * afterwards.
     */
    private val sessionState = MutableStateFlow<SocketSession?>(null)
    /**
     * reconnectJob collects the lifecycle states, and delayedJob waits out a pause before
     * re-checking. connectJob runs authentication, and sessionEventsJob reads the current
     * session's operation updates.
     */
    private var reconnectJob: Job? = null
    private var delayedJob: Job? = null
    private var connectJob: Job? = null
    private var sessionEventsJob: Job? = null

    /** The session of the current account, or null before an account is connected. */
    val sessionFlow: StateFlow<SocketSession?> = sessionState

    /** Every screen's last lifecycle state; the flag flips to force an equal list to be emitted again. */
    val lifecycleStatesFlow =
        MutableStateFlow<Pair<List<ScreenLifecycleState>, Boolean>>(emptyList<ScreenLifecycleState>() to false)

    val isConnected: Boolean
        get() = connectionStatus.value == ConnectionState.CONNECTED

    val scope: CoroutineScope
        get() = this

    /**
     * Starts three coroutines: the account pipeline, the session observer and the lifecycle
     * collector.
     */
    init {
        launch {
            // onEach runs before collect, so the old context is still in connectionContext when
            // accountChangedCollector disconnects it.
            filteredAccountDataPairFlow()
                .map { (_, holder) -> holder }
                .onEach { accountChangedCollector().emit(it) }
                .retryWhen { cause, _ ->
                    dataReceiveErrorCollector().emit(cause)
                    // Returning true restarts the chain from the account repository at once, with
                    // no delay and no limit on attempts. retryWhen only covers the steps above it,
                    // not the collect body.
                    true
                }
                .collect {
                    // Passes the account to the data source, then publishes the context, which may
                    // be null.
                    selectedAccountCollector().emit(it)
                    // The screens' states are emitted again, so a resumed app connects the new account.
                    lifecycleStatesFlow.update { (states, forceTrigger) -> states to !forceTrigger }
                }
        }
        tradingInfoObserverJob()
        // Here, this is the launched coroutine, so the lifecycle collector runs as its child.
        launch { connectSafeJob(this) }
    }

    override fun onScreenEntered(screenToken: String) = setScreenState(screenToken, Lifecycle.State.RESUMED)

    /**
     * STARTED is below RESUMED, so a left screen counts as paused in onLifecyclesChanged.
     */
    override fun onScreenLeft(screenToken: String) = setScreenState(screenToken, Lifecycle.State.STARTED)

    /**
     * Replaces the screen's entry with one at the end of the list, stamped with the current time,
     * and keeps the flag unchanged. For example, [A RESUMED t1] followed by onScreenLeft("A") at
     * t2 gives [A STARTED t2].
     */
    private fun setScreenState(screenToken: String, state: Lifecycle.State) {
        val (states, forceTrigger) = lifecycleStatesFlow.value
        val entered = ScreenLifecycleState(screenToken, state, System.currentTimeMillis())
        lifecycleStatesFlow.value = (states.filter { it.screenToken != screenToken } + entered) to forceTrigger
    }

    /**
     * Stops the lifecycle collector and any pending delay, then closes the current transport
     * directly. It does not go through disconnect, which would suspend. Cancelling the scope then
     * cancels every job launched in it.
     */
    fun onCleared() {
        disconnectSafeJob()
        connectionContext.value?.transportConnection?.close()
        cancel()
    }

    fun selectedAccountFlow(): Flow<TradingAccount?> = connectionFactory.accountRepository.currentAccountFlow

    /**
     * Logs every selection. A non-MetaTrader account becomes null, so downstream it looks like no
     * account is selected.
     */
    fun activeAccountFlow(): Flow<TradingAccount?> {
        return selectedAccountFlow().onEach { account ->
            // Logged as "<platform>#<account number>", or "null" when no account is selected
            val label = account?.let { "${it.platform.shortLabel}#${it.accountNumber}" }
            logEvent(LOG_EVENT_NEW_ACCOUNT, label.toString())
        }.map { info ->
            info?.takeIf { with(TradingAccountUtils) { it.isMetaTraderAccount() } }
        }
    }

    /**
     * Each emission creates a new context, even for the same account; a null account gets a null
     * context.
     */
    fun accountDataPairFlow(): Flow<Pair<TradingAccount?, ConnectionContext?>> {
        return activeAccountFlow().map { acc ->
            acc to acc?.let { getSessionManager().createConnectionContext() }
        }
    }

    /**
     * A null account paired with a null context passes, because null == null. This is how
     * deselecting publishes a null context.
     */
    fun filteredAccountDataPairFlow(): Flow<Pair<TradingAccount?, ConnectionContext?>> {
        return accountDataPairFlow().filter { (account, socketHolder) ->
            account?.accountNumber == socketHolder?.selectedAccount?.accountNumber
        }
    }

    fun selectedAccountCollector(): FlowCollector<ConnectionContext?> {
        return FlowCollector {
            it?.selectedAccount?.also { account ->
                it.dataSource.setTradingAccount(account)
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

    /**
     * Ignores the emitted value and disconnects whatever context is current.
     */
    fun accountChangedCollector(): FlowCollector<ConnectionContext?> {
        return FlowCollector {
            disconnect(DISCONNECT_REASON_ACCOUNT_CHANGED)
        }
    }

    /**
     * Emits only when the account number changes, so two nulls in a row give a single emission.
     */
    fun accountNumberFlow(): Flow<TradingAccount?> {
        return activeAccountFlow().distinctUntilChangedBy { account ->
            account?.accountNumber
        }
    }

    fun tradingInfoFlow(): Flow<SocketSession?> = sessionFlow

    fun tradingInfoObserverJob(): Job {
        return scope.launch {
            // Only a session of another connection gets through, and collectLatest cancels the previous
            // handling, including awaitMainThread, when a different session arrives.
            tradingInfoFlow().distinctUntilChangedBy { info ->
                info?.requestService
            }.collectLatest { info ->
                logEvent(LOG_EVENT_TRADING_INFO)
                // Skips the initial null.
                if (info != null) {
                    logEvent(LOG_EVENT_CONNECTION_STATE, ConnectionState.INITIALIZED.toString())
                    onTradeInfoChanged(info)
                    // Returns only after the main dispatcher has run, so awaitMainThread is part
                    // of the work that collectLatest cancels.
                    awaitMainThread()
                }
            }
        }
    }

    // Events of the session finish a pending connection; the previous session's are no longer read.
    fun onTradeInfoChanged(info: SocketSession) {
        // With no context, there is nothing to listen to.
        val context = connectionContext.value ?: return
        // Stops reading the previous session's updates before reading the new ones.
        sessionEventsJob?.cancel()
        sessionEventsJob = launch {
            val collector = MapToTradingInfoCollector(connectionStatus, context, this@SocketInteractor)
            // UNDISPATCHED makes the child subscribe right away, before the synthetic message
            // below is handled.
            launch(start = CoroutineStart.UNDISPATCHED) { context.dataSource.getOperationUpdates().collect { collector(it) } }
            // The socket may have opened before this listened, its "connect" gone: the transport is asked once now
            collector(NotifyMessage("connect"))
        }
    }

    // Called when a paused activity is found among the lifecycle states
    suspend fun observePausedActivity(state: ScreenLifecycleState) {
        // The app itself in the background waits the background delay, a paused screen the pause
        // delay; a policy without that delay keeps the connection.
        val delayMillis = (if (state.isAppScreen) BackgroundDelayProvider(this) else PauseDelayProvider(this))() ?: return
        // For example, with a pause delay of 30000 and a state entered 10000 ms ago, the re-check
        // is scheduled 20000 ms later. A state entered 40000 ms ago disconnects at once.
        val elapsed = System.currentTimeMillis() - state.stateEnterTimeMillis
        if (elapsed >= delayMillis) {
            disconnectOnLifecycle(state)
        } else {
            // Snapshot kept so that after the delay the job can tell whether the states have
            // changed.
            val states = lifecycleStatesFlow.value.first
            // The delayed job does not disconnect by itself. It re-emits the same states, so
            // onLifecyclesChanged runs again and then finds the delay has passed.
            delayedJob = launch { delayedLifecycleJob(delayMillis - elapsed, states) }
        }
    }

    /**
     * Exposes the mutable flows themselves, so callers can write to them.
     */
    fun getConnectionState(): MutableStateFlow<ConnectionContext?> = connectionContext

    fun getErrorChannel(): MutableSharedFlow<Throwable> = errorChannel

    fun getSessionManager(): ConnectionFactory = connectionFactory

    /**
     * When no data is given, the event name is logged twice.
     */
    fun logEvent(event: String, data: String = event) {
        Timber.tag("SocketInteractor").d("%s: %s", event, data)
    }

    /** True while the session's account is a temporary demo user's. */
    fun isTempUser(): Boolean = sessionFlow.value?.selectedAccount?.isTempDemo == true

    /** The user's retry: the connection drops, then the screens' states go out again so a resumed screen connects. */
    fun reconnect() {
        // Runs on the interactor's scope. The flag flip happens only after the disconnect has
        // finished.
        launch {
            disconnect("reconnect_by_user")
            awaitMainThread()
            lifecycleStatesFlow.update { (states, forceTrigger) -> states to !forceTrigger }
        }
    }

    /**
     * An empty block on Main: when called from another thread, it suspends until the main
     * dispatcher gets to it.
     */
    suspend fun awaitMainThread() {
        withContext(Dispatchers.Main) {}
    }

    /**
     * Cancels pending authentication even when there is no context. The context and session stay
     * published, so a later connect reuses the same context.
     */
    suspend fun disconnect(reason: String?) {
        logEvent("DISCONNECT", reason.toString())
        connectJob?.cancel()
        val context = connectionContext.value ?: return
        emitNewConnectionState(ConnectionState.DISCONNECTING)
        context.transportConnection.close()
        emitNewConnectionState(ConnectionState.DISCONNECTED)
    }

    /**
     * The stored value is whatever makeNewState returns for the current and requested states, not
     * necessarily the requested one.
     */
    internal fun emitNewConnectionState(state: ConnectionState) {
        connectionStatus.value = connectionStatus.value.makeNewState(state)
    }

    private fun cancelDelayedJob() {
        delayedJob?.cancel()
        delayedJob = null
    }

    // Any resumed screen connects; otherwise the most recently paused screen decides.
    internal suspend fun onLifecyclesChanged(states: List<ScreenLifecycleState>) {
        // Any new list of states makes the pending delayed re-check obsolete.
        cancelDelayedJob()
        if (states.any { it.screenState.isAtLeast(Lifecycle.State.RESUMED) }) {
            // A null or non-positive resumeDelay connects at once. The states are collected with
            // collect, so a StateFlow value that arrives during this delay is conflated and
            // handled afterwards.
            policy.resumeDelay?.takeIf { it > 0 }?.let { delay(it) }
            connect()
        } else {
            // No state is resumed in this branch, so the app's own entry decides whenever it
            // exists. Otherwise the screen that changed most recently decides. An empty list does
            // nothing.
            val app = states.firstOrNull { it.isAppScreen }
            val paused = app?.takeIf { !it.screenState.isAtLeast(Lifecycle.State.RESUMED) }
                ?: states.maxByOrNull { it.stateEnterTimeMillis } ?: return
            observePausedActivity(paused)
        }
    }

    private suspend fun disconnectOnLifecycle(state: ScreenLifecycleState) {
        disconnect(if (state.isAppScreen) "app_background" else "screen_paused")
    }

    // Authenticates the current account's transport and publishes its session; a session that is
    // connected or connecting is left alone.
    private fun connect() {
        // Requires a published context; with none, nothing connects.
        val context = connectionContext.value ?: return
        // Prevents a second authentication while one is running or already connected.
        if (connectionStatus.value == ConnectionState.CONNECTED || connectJob?.isActive == true) return
        // A guest's first authentication makes the temporary account: until its answer is kept, another would make another
        if (connectionStatus.value == ConnectionState.CONNECTING && context.selectedAccount.isTempDemo && UserPreferences.getTempUserToken().isEmpty()) return
        emitNewConnectionState(ConnectionState.CONNECTING)
        // A failure or cancellation here leaves the status as set below, never back at
        // INITIALIZED.
        connectJob = launch(Dispatchers.IO) {
            try {
                val account = context.selectedAccount
                context.transportConnection.authenticate(
                    account.buildAuthCookie(account.accountType),
                    account.createPlatformKey(account.accountType),
                    account,
                )
                // The request service and data source get the transport and storage before the
                // session is published, so observers of the session find them wired.
                val storage = context.transportConnection.getOperationStorage()
                context.requestService.attachTransport(context.transportConnection.getTransport())
                context.requestService.setOperationStorage(storage)
                context.dataSource.setOperationStorage(storage)
                // A session with a new requestService is picked up by tradingInfoObserverJob,
                // which then waits for the first update.
                sessionState.value = mapToSession(context)
            } catch (e: CancellationException) {
                // Rethrown so that disconnect's cancel actually stops the job rather than
                // reporting a failure.
                throw e
            } catch (e: Exception) {
                logEvent(LOG_EVENT_RECEIVE_ERROR, e.stackTraceToString())
                // Not retried here. Because the job has ended, the next lifecycle emission, such
                // as one from reconnect, will try again.
                emitNewConnectionState(ConnectionState.RECONNECT_FAILED)
                errorChannel.emit(e)
            }
        }
    }

    /**
     * Called by MapToTradingInfoCollector once a pending connection is confirmed.
     */
    private fun onConnected() {
        emitNewConnectionState(ConnectionState.CONNECTED)
    }

    /**
     * A null context maps to null. The session's event, error and response flows all come from the
     * context's data source.
     */
    private fun mapToSession(context: ConnectionContext?): SocketSession? = context?.let {
        SocketSession(
            selectedAccount = it.selectedAccount,
            requestService = it.requestService,
            connectionFlow = connectionStatus,
            eventFlow = it.dataSource.getAccountUpdates(),
            errorFlow = it.dataSource.getErrorUpdates(),
            responseFlow = it.dataSource.getStateUpdates(),
        )
    }

      /**
       * Replaces any previous collector. limitedParallelism(1) runs at most one lifecycle handler
       * at a time, and the StateFlow hands over its current value first, so the existing screens
       * are handled at once.
       */
      suspend fun connectSafeJob(scope: CoroutineScope) {
        cancelDelayedJob()
        reconnectJob?.takeIf { it.isActive }?.cancel()
        reconnectJob = scope.launch(
            Dispatchers.IO.limitedParallelism(1)
        ) {

            lifecycleStatesFlow.collect(TradingInfoCollector(this@SocketInteractor))
        }
    }

    /**
     * Stops lifecycle handling and the pending delay without closing the transport.
     */
    private fun disconnectSafeJob() {
        cancelDelayedJob()
        reconnectJob?.takeIf { it.isActive }?.cancel()
        reconnectJob = null
    }

    /**
     * Sets CONNECTED directly, the same as onConnected.
     */
    private suspend fun emitConnectedStateJob() {
        emitNewConnectionState(ConnectionState.CONNECTED)
    }

    internal suspend fun delayedLifecycleJob(
        millis: Long,
        tempState: List<ScreenLifecycleState>
    ) {
        delay(millis)
        logEvent("LIFECYCLE_DELAYED_JOB_RUN", "job#${delayedJob?.hashCode()}")
        // If the states differ, a newer emission has already been handled, so nothing is done.
        val (currentState, forceTrigger) = lifecycleStatesFlow.value
        // Same states after the delay: flip the flag so the state flow emits them again
        if (tempState == currentState) {
            lifecycleStatesFlow.value = currentState to !forceTrigger

        }
    }

  /**
   * Forwards only the list; the flag exists only to make the StateFlow emit an equal list again.
   */
  private class TradingInfoCollector(private val socket: SocketInteractor) :
        FlowCollector<Pair<List<ScreenLifecycleState>, Boolean>> {

        private suspend fun handleTradingPairs(
            value: Pair<List<ScreenLifecycleState>, Boolean>
        ) {
            socket.onLifecyclesChanged(value.first)
        }

        override suspend fun emit(value: Pair<List<ScreenLifecycleState>, Boolean>) {
            handleTradingPairs(value)
        }
    }

   /**
    * Maps each emitted context to a session with mapToSession, keeping nulls as null.
    */
   private class MappingFlow(
        private val upstream: Flow<ConnectionContext?>,
        private val mapper: SocketInteractor
    ) : Flow<SocketSession?> {

        override suspend fun collect(collector: FlowCollector<SocketSession?>) {

            upstream.collect(
                MappingCollector(
                    downstream = collector,
                    mapper = mapper
                )
            )

        }
    }

    private class MappingCollector(
        private val downstream: FlowCollector<SocketSession?>,
        private val mapper: SocketInteractor
    ) : FlowCollector<ConnectionContext?> {

        override suspend fun emit(value: ConnectionContext?) {

            val session = mapper.mapToSession(value)
            downstream.emit(session)
        }
    }

    /**
     * Reads the status through the current session's connectionFlow, which is the shared status;
     * it is false before any session exists.
     */
    private class IsConnectingCheck(
        private val socket: SocketInteractor
    ) : () -> Boolean {
        override fun invoke(): Boolean {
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

    /**
     * False when no context is published, since a null number never equals the expected one.
     */
    private class SessionAccountMatchCheck(
        private val socket: SocketInteractor,
        private val expectedAccountNumber: Long
    ) : () -> Boolean {

        override fun invoke(): Boolean {
            val account = socket.getConnectionState().value?.selectedAccount

            return account?.accountNumber == expectedAccountNumber
        }
    }

    private class AccountNumberMatchCheck(
        private val socket: SocketInteractor,
        private val expectedAccountNumber: Long
    ) : () -> Boolean {

        override fun invoke(): Boolean {
            val account = socket.getConnectionState().value?.selectedAccount

            return account?.accountNumber == expectedAccountNumber
        }
    }

    /**
     * Asks the current transport directly; it is false with no context.
     */
    private class SessionAccountReadyCheck(
        private val socket: SocketInteractor
    ) : () -> Boolean {
        override fun invoke(): Boolean {
            return socket.getConnectionState().value?.transportConnection?.isConnected() == true
        }
    }

    private class AccountReadyCheck(
        private val socket: SocketInteractor
    ) : () -> Boolean {

        override fun invoke(): Boolean {
            return socket.getConnectionState().value?.transportConnection?.isConnected() == true
        }
    }

    /**
     * Short-circuits: once a check returns false, the later ones are not called.
     */
    private class AllConditionsCheck(
        private val first: () -> Boolean,
        private val second: () -> Boolean,
        private val third: () -> Boolean
    ) : () -> Boolean {

        override fun invoke(): Boolean {
            return first() && second() && third()
        }
    }

    /**
     * A null pauseDelay makes observePausedActivity return, so a paused screen keeps the
     * connection.
     */
    private class PauseDelayProvider(private val interactor: SocketInteractor) : () -> Long? {
        override fun invoke(): Long? = interactor.policy.pauseDelay
    }

    /**
     * A null backgroundDelay keeps the connection while the app is in the background.
     */
    private class BackgroundDelayProvider(private val interactor: SocketInteractor) : () -> Long? {
        override fun invoke(): Long? = interactor.policy.backgroundDelay
    }

    // Finishes a pending connection once an event arrives over a connected transport.
    private class MapToTradingInfoCollector(
        private val connectionState: MutableStateFlow<ConnectionState>,
        private val connectionContext: ConnectionContext,
        private val interactor: SocketInteractor,
    ) {
        /**
         * The message content is ignored. Only a CONNECTING status with a connected transport
         * advances, so later updates change nothing.
         */
        internal suspend operator fun invoke(message: NotifyMessage) {
            if (connectionState.value == ConnectionState.CONNECTING && connectionContext.transportConnection.isConnected()) {
                // Runs onConnected in the interactor's own context rather than the context of the
                // session's listener.
                withContext(interactor.coroutineContext) {
                    interactor.onConnected()
                }
            }
        }
    }

    /**
     * Disconnects with the reason that matches whether the state is the app's or a screen's.
     */
    private class LifecycleStateCollector(private val interactor: SocketInteractor) {
        internal suspend operator fun invoke(state: ScreenLifecycleState) {
            interactor.disconnectOnLifecycle(state)
        }
    }

    /**
     * Event names used as log tags; the last one is the disconnect reason used when the account
     * changes.
     */
    companion object {
        private const val LOG_EVENT_TRADING_INFO = "NEW_TRADING_INFO"
        private const val LOG_EVENT_CONNECTION_STATE = "NEW_CONNECTION_STATE"
        private const val LOG_EVENT_RECEIVE_ERROR = "ERROR_RECEIVE_TRADING_INFO"
        private const val LOG_EVENT_NEW_ACCOUNT = "NEW_ACCOUNT"
        private const val DISCONNECT_REASON_ACCOUNT_CHANGED = "account_changed"
    }
}
