/*
 * Answers whether the selected trading account has price alerts for a symbol. It publishes that
 * answer through hasPositionsFlow and emits a PriceAlerts route into the shared navigation flow.
 */
package app.candles

import app.screen.offerEvent
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.inject
import app.screen.UiEventHost
import app.util.asImmutableState
import app.util.createMutableState
import app.trading2.PriceAlertStore
import app.chart.drawings.Route

class PositionsMonitor(
    override val coroutineContext: CoroutineContext,
    private val navigationFlow: MutableStateFlow<Route>,
    private val selectedAccountProvider: () -> TradingAccount?,
) : UiEventHost {

    /**
     * Resolved lazily through Koin on first access.
     */
    private val positionsRepository: PriceAlertStore by inject()

    private val hasPositionsState = createMutableState(false)
    val hasPositionsFlow = hasPositionsState.asImmutableState()

    fun hasPositions(symbol: String): Boolean {
        // With no selected account the answer is false rather than an error.
        val selectedAccount = selectedAccountProvider() ?: return false
        val alerts = positionsRepository.getPriceAlerts(selectedAccount.accountNumber, symbol)

        return alerts.isNotEmpty()
    }

    /**
     * hasPositionsFlow changes only when this is called; nothing refreshes it on its own.
     */
    fun updateHasPositions(symbol: String) {
        hasPositionsState.value = hasPositions(symbol)
    }

    /**
     * Does nothing when no account is selected.
     */
    fun navigateToPositions(symbol: String) {
        val account = selectedAccountProvider() ?: return
        offerEvent(navigationFlow, Route.PriceAlerts(account, symbol))
    }
}
