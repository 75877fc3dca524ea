/*
 * Screen model that logs its screen event on creation, loads an offer on demand into observable
 * state and sends load failures to errorChannel.
 */
package app.offer2

import app.offer.OfferLoader
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import app.util2.ElementType
import app.util2.InteractionEvent
import com.lanrevex.network.api.models.offer.OfferResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class OffersListViewModel : BaseScreen() {
    override val screenName = "offer_3_losses_screen"

    private val service: OfferLoader by inject()

    /**
     * Null until the first successful fetch; a failed fetch emits nothing here, so any earlier
     * offer stays in place.
     */
    private val mutableOffer = createMutableState<OfferResponse?>(null)
    val offer = mutableOffer.asImmutableState()

    init {
        analytics.trackScreenEvent(screenName)
    }

    fun fetchOffer() {
        launch {
            // Load off the main thread; failures are captured in the result
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    service.fetchOffer()
                }
            }
            // Runs after withContext returns, so emission happens back on the launching
            // coroutine's dispatcher, not on IO.
            result.onSuccess {
                mutableOffer.emit(it)
            }.onFailure {
                errorChannel.emit(it)
            }
        }
    }

    fun logDescriptionClick() {
        analytics.trackUiEvent(screenName, InteractionEvent.CLICK, ElementType.BUTTON, "offer_description")
    }
}
