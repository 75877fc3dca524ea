package app.platform

import app.search.NotifyMessage
import app.screen.BaseScreen
import app.socket.events2.RequestSender
import app.trading.socket2.ConnectionState
import app.trading.socket2.SocketInteractor
import app.trading.socket2.SocketSession
import app.viewmodel.TabNavigationViewModel
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.screens.ToolbarComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class TradingViewModel : BaseScreen() {

    private val jobs = mutableListOf<Job>()

    open val tradeHandler: (suspend (SocketSession, NotifyMessage) -> Unit)? = null

    open val positionHandler: (suspend (SocketSession, NotifyMessage) -> Unit)? = null

    open val statusHandler: (suspend (SocketSession, ConnectionState) -> Unit)? = null

    protected val accountSummary: RequestSender?
        get() = currentTradingInfo?.requestService

    protected val tradingAccount: TradingAccount?
        get() = currentTradingInfo?.selectedAccount

    /** The account of the current session, for the screens that read it. */
    val selectedAccount: TradingAccount?
        get() = tradingAccount

    protected open suspend fun handleTradeInfo(tradingInfo: SocketSession?) {}

    protected open suspend fun handlePositionInfo(tradingInfo: SocketSession?) {}

    protected val tradingService: SocketInteractor = screenRouter.socketInteractor

    protected val navigator: ToolbarComponent = screenRouter.toolbarComponent

    val dataSource: TabNavigationViewModel = screenRouter.tabNavigation

    val tradingServiceFlow: SocketInteractor
        get() = tradingService

    protected fun getConnectionState() = currentTradingInfo?.connectionFlow?.value

    fun isTradingUnavailable(): Boolean {
        // Connecting or disconnecting counts as unavailable, as does no selected account.
        return tradingAccount == null
                || getConnectionState() == ConnectionState.CONNECTING
                || getConnectionState() == ConnectionState.DISCONNECTING
    }

    // Cancels the running subscriptions and starts one for each handler that is set.
    private suspend fun resubscribe(tradingInfo: SocketSession?) {
        // These jobs run in the screen's scope, not the collectLatest block, so a new value does
        // not stop them; they are cancelled here. A null SocketSession leaves no subscriptions.
        jobs.forEach { if (it.isActive) it.cancel() }
        jobs.clear()
        if (tradingInfo == null) return

        // Handlers are captured now. Changing one later only takes effect on the next SocketSession.
        statusHandler?.let { handler ->
            jobs.add(
                launch {
                    tradingInfo.connectionFlow.collect {
                        handler(
                            tradingInfo,
                            it
                        )
                    }
                }
            )
        }

        tradeHandler?.let { handler ->
            jobs.add(
                launch {
                    tradingInfo.eventFlow
                        .collect {
                            handler(tradingInfo, it)
                        }
                }
            )
        }

        positionHandler?.let { handler ->
            jobs.add(
                launch {
                    tradingInfo.errorFlow
                        .collect {
                            handler(tradingInfo, it)
                        }
                }
            )
        }
    }

    protected val currentTradingInfo: SocketSession?
        get() = tradingService.sessionFlow.value

    init {
        // The one-tick delay lets subclass constructors finish first, so handlers they assign are
        // set before resubscribe reads them.
        launch {
            delay(1)
            // collectLatest cancels this block when a new SocketSession arrives. Subscriptions are
            // then rebuilt for the new value between the two hooks.
            tradingService.sessionFlow.collectLatest {
                handlePositionInfo(it)
                resubscribe(it)
                handleTradeInfo(it)
            }
        }
    }

    override fun onCleared() {
        // The subscription jobs are cancelled before the base class is cleared.
        jobs.forEach { if (it.isActive) it.cancel() }
        jobs.clear()
        super.onCleared()
    }
}
