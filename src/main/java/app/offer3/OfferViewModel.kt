/*
 * Backs the offer screen: on creation it records a screen view and starts loading the offer,
 * exposing the offer and a loading flag as read-only states. Loading and participation each run
 * their service call on the IO dispatcher inside runCatching, so failures go to errorChannel and
 * do not escape the coroutine. A successful participation triggers a new load. The remaining
 * methods only report button clicks.
 */
package app.offer3

import app.offer.OfferLoader
import app.offer.OfferRefresher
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

class OfferViewModel : BaseScreen() {
    
    override val screenName: String = "offer_3_losses_description_screen"

    private val offerService: OfferLoader by inject()
    private val participateService: OfferRefresher by inject()

    /**
     * Null until the first successful load, and keeps its last value if a later load fails.
     */
    private val offerState = createMutableState<OfferResponse?>(null)
    val offerFlow = offerState.asImmutableState()

    private val loadingState = createMutableState(false)
    val loadingFlow = loadingState.asImmutableState()

    init {
        analytics.trackScreenEvent(screenName)
        fetchOffer()
    }

    fun trackActivateClick() {
        analytics.trackUiEvent(
            screenName,
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "offer_activate"
        )
    }

    private fun fetchOffer() {
        // Set before the coroutine starts, so the flag is already true when the constructor
        // returns; both result branches reset it.
        loadingState.value = true
        launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    offerService.fetchOffer()
                }
            }.onSuccess { offer ->
                loadingState.value = false
                offerState.emit(offer)
            }.onFailure {
                loadingState.value = false
                errorChannel.emit(it)
            }
        }
    }

    fun participateOffer() {
        launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    participateService.refresh()
                }
            }.onSuccess {
                // The loading flag turns true only here, not while refresh() is running.
                fetchOffer()
            }.onFailure {
                errorChannel.emit(it)
            }
        }
    }

    fun trackGoTradingClick() {
        analytics.trackUiEvent(
            screenName,
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "offer_go_trading"
        )
    }

    fun trackKeepTradingClick() {
        analytics.trackUiEvent(
            screenName,
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "offer_keep_trading"
        )
    }

    fun trackTermsClick() {
        analytics.trackUiEvent(
            screenName,
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "offer_terms"
        )
    }
}
