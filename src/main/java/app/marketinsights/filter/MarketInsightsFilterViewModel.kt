/*
 * Supplies the filter dialog's symbol list and loading flag. It uses symbols cached in
 * UserPreferences when they exist and otherwise fetches them on creation. loadSymbols runs the
 * fetch on the IO dispatcher. On success it publishes and caches the result, and on failure it
 * emits the error on errorChannel. In both cases loading ends.
 */
package app.marketinsights.filter

import app.core.EventTracker
import app.economiccalendar.filter.EconomicCalendarFilter
import app.marketinsights.GetFilterSymbolsUseCase
import app.prefs.UserPreferences
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.network.api.models.market_insights.FilterSymbol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class MarketInsightsFilterViewModel : BaseScreen() {
    private val symbolService by inject<GetFilterSymbolsUseCase>()

    override val screenName = "market_insights"

    private val filterState = createMutableState(
        UserPreferences.economicCalendarFilterSettings ?: EconomicCalendarFilter()
    )

    private val symbolsState = createMutableState(emptyList<FilterSymbol>())
    val symbolsFlow = symbolsState.asImmutableState()

    private val loadingState = createMutableState(false)
    val loadingFlow = loadingState.asImmutableState()

    //region LifeCycle
    init {
        // The flag is raised before the branch, and the cached path lowers it again at once.
        loadingState.value = true
        analytics.trackScreenEvent(screenName)

        val symbols = UserPreferences.marketInsightsFilterSymbols

        if (symbols == null)
           loadSymbols()
        else {
            symbolsState.value = symbols
            loadingState.value = false
        }
    }
    //endregion

    fun loadSymbols() {
        launch {
            val symbols = withContext(Dispatchers.IO) {
                // runCatching wraps a thrown exception in a Result, so the failure reaches
                // onFailure instead of ending the coroutine with an exception.
                kotlin.runCatching {
                    symbolService.getFilterSymbols()
                }
            }

            symbols.onSuccess {
                symbolsState.value = it
                // Caching the result means the next view model skips the network call.
                UserPreferences.marketInsightsFilterSymbols = it
                loadingState.value = false
            }.onFailure {
                errorChannel.emit(it)
                loadingState.value = false
            }
        }
    }
}
