/*
 * Loads the bonus risks and exposes a loading flag and the last loaded response as read-only
 * state. Each getAllRisks call sets the flag, fetches on the IO dispatcher, clears the flag, then
 * stores the response or emits the error to errorChannel.
 */
package app.bonuses.risks

import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.network.api.models.bonuses.response.BonusesRisksResponse
import domain.bonuses.BonusesRisksUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class BonusesRisksViewModel : BaseScreen() {

    override val screenName = "bonus_risk_bottom_dialog"

    private val risksService by inject<BonusesRisksUseCase>()

    private val loadingState = createMutableState(false)
    val loadingFlow = loadingState.asImmutableState()

    private val risksState = createMutableState(BonusesRisksResponse())
    val risksFlow = risksState.asImmutableState()

    init {
        analytics.trackScreenEvent(screenName)
    }

    fun getAllRisks(isLoading: Boolean) {
        launch {
            // With false the flag stays false for the whole fetch.
            loadingState.value = isLoading
            val result = withContext(Dispatchers.IO) {
                runCatching { risksService() }
            }
            // Cleared before the result is handled, so it also resets on failure.
            loadingState.value = false
            result
                .onSuccess { risksState.value = it }
                .onFailure { errorChannel.emit(it) }

        }
    }
}
