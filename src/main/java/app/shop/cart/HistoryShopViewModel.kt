/*
 * Backs the shop history screen, where both public methods launch a coroutine that calls the trade
 * service on the IO dispatcher and then publishes the result. A loaded order goes into the history
 * state flow, and a confirmed delivery emits true on the delivery event channel. Any exception is
 * forwarded to the inherited errorChannel instead of those streams.
 */
package app.shop.cart

import app.screen.BaseScreen
import app.trading.TradeAndWinService
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.model.shop.HistoryOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class HistoryShopViewModel : BaseScreen() {

    override val screenName = "fragment_history_shop"

    private val shopService: TradeAndWinService by inject()

    /**
     * Stays null until the first successful load; a failed load keeps the previous value.
     */
    private val _history: MutableStateFlow<HistoryOrder?> = createMutableState(null)
    val history: StateFlow<HistoryOrder?> = _history.asImmutableState()

    private val _deliveryEvents = createSingleEventChannel<Boolean>()
    val deliveryEvents = _deliveryEvents.asImmutableEvents()

    fun confirmDelivery(deliveryId: Int, price: Int?) {
        launch {
            val answer = withContext(Dispatchers.IO) {
                // Wrapping the call turns a thrown exception into a failed Result, so the failure
                // reaches errorChannel instead of ending the coroutine.
                runCatching {
                    shopService.updateDelivery(deliveryId, price)
                }
            }
            // Only true is ever emitted, and a failure emits nothing here.
            if (answer.isSuccess) {
                _deliveryEvents.emit(true)
            }
            answer.exceptionOrNull()?.let { errorChannel.emit(it) }
        }
    }

    fun loadHistory() {
        launch {
            val answer = withContext(Dispatchers.IO) {
                runCatching {
                    shopService.getLatestOrder()
                }
            }
            if (answer.isSuccess) {
                // getOrThrow cannot throw here because success was just checked.
                _history.value = answer.getOrThrow()
            }
            answer.exceptionOrNull()?.let { errorChannel.emit(it) }
        }
    }
}
