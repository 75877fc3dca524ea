/*
 * Gates cart checkout on a boolean flag. Callers set the flag through enabledState, a collector
 * started in init copies each value into enabledStateFlow, and checkOut resets the cart on the IO
 * dispatcher only while the flag is true. A successful reset logs an analytics event and emits
 * true on the single-event channel, while a failure goes to errorChannel.
 */
package app.shop.cart

import analytics.Analytics
import app.screen.BaseScreen
import app.trading.TradeAndWinService
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class CartShopViewModel : BaseScreen() {
    override val screenName = "fragment_cart_shop"

    private val cartRepository: TradeAndWinService by inject()

    private val _enabled = createMutableState(false)
    /**
     * Filled from _enabled by the collector in init; outside code reads it only as read-only state
     * through enabledStateFlow.
     */
    private val _enabledStateFlow = createMutableState(false)
    val enabledStateFlow: StateFlow<Boolean> = _enabledStateFlow.asImmutableState()

    private val events = createSingleEventChannel<Boolean>()
    val eventsStateFlow = events.asImmutableEvents()

    /**
     * Exposes the mutable flag itself, so outside code sets it here and the init collector mirrors
     * each change.
     */
    val enabledState get() = _enabled

    init {
        // Mirror every change of the enabled flag into the read-only state
        launch {
            _enabled.collectLatest {
                _enabled.value = it
                _enabledStateFlow.value = _enabled.value
            }
        }
    }

    fun checkOut() {
        // While the flag is false, nothing runs: no reset, no event and no error.
        if (!_enabled.value) return
        launch {
            withContext(Dispatchers.IO) {
                // runCatching turns any exception from resetCart into a failed Result, so that
                // outcome picks the branch below.
                runCatching { cartRepository.resetCart() }
            }.onSuccess {
                Analytics.logEvent("checkout_on_cart", null)
                events.emit(true)
            }.onFailure { error ->
                errorChannel.emit(error)
            }
        }
    }

}
