/*
 * Loads trading conditions for the user's country and exposes the entry for one symbol as a state
 * flow of Loading, Data or Error. countryCode is fixed at construction. loadTradingConditions
 * resets the state to Loading, then in a coroutine fetches the conditions, picks the matching
 * OTR-platform entry and sets Data or Error. Failures are also emitted on errorChannel.
 */
package specification

import app.di.DataManager
import app.prefs.UserPreferences
import app.calc.usecase.GetTradingConditionsUseCase
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.model.platform.instrument.InstrumentSpecifications
import com.lanrevex.network.api.models.trading_accounts.Platform
import com.lanrevex.screens.ToolbarComponent
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class SpecificationsViewModel : BaseScreen() {

    private val conditionsRepository by inject<GetTradingConditionsUseCase>()
    private val profileRepository by inject<DataManager>()
    internal val mutableState = createMutableState<SpecificationTabState>(
        SpecificationTabState.Loading
    )
    val state: StateFlow<SpecificationTabState> = mutableState.asImmutableState()
    val toolbarController: ToolbarComponent = screenRouter.toolbarComponent

    private var countryCode: String

    init {
        // Uses the cached profile's country only when a non-blank token exists; without a token,
        // or without a cached profile, the code is empty.
        countryCode =
            if (UserPreferences.getToken().isNotBlank()) profileRepository.cachedUserProfile?.countryCode
                ?: "" else ""
    }

    fun loadTradingConditions(symbol: String) {
        mutableState.value = SpecificationTabState.Loading
        launch {
            val conditionsResult = conditionsRepository.getTradingConditions(country = countryCode)
            if (conditionsResult.isSuccess) {
                // Entries are scanned in order, so for a symbol listed twice the first one wins;
                // no match, a null result or no OTR entry gives Error.
                val condition = conditionsResult.getOrNull()?.getConditions(Platform.OTR)?.conditions
                    ?.firstOrNull { it.symbol == symbol }
                mutableState.value = if (condition == null) {
                    SpecificationTabState.Error
                } else {
                    SpecificationTabState.Data(
                        symbol,
                        specifications = InstrumentSpecifications.fromConditions(condition)
                    )
                }
            }

            // A failed result emits its exception and sets Error; a successful one has no
            // exception, so this block is skipped.
            conditionsResult.exceptionOrNull()?.let {
                errorChannel.emit(it)
                mutableState.value = SpecificationTabState.Error
            }
        }
    }
}
