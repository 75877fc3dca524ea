package app.trading.socket2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SocketInteractor {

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
}
