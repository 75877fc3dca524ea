package app.trading.socket2

import app.veltalia.NotifyMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class SocketInteractor {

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
}
