/*
 * Fetches the market insights answer off the main thread and hands it on as an event, with a
 * loading flag around the fetch and failures sent to errorChannel. It also keeps the symbol
 * selection: it starts from the saved selection or else from every stored symbol id, and each
 * selection from the filter sheet is saved, published and followed by a new fetch.
 */
package app.marketinsights.filter

import app.prefs.UserPreferences
import app.marketinsights.GetMarketInsightsAnswerUseCase
import app.screen.BaseScreen
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.network.api.models.market_insights.FilterSymbol
import com.lanrevex.network.api.models.market_insights.response.MarketInsightsAnswer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

/**
 * The market insights page: the latest trading ideas, technical and fundamental analyses and
 * trading strategies in one answer, and the symbols the filter sheet has selected.
 */
class MarketInsightsViewModel : BaseScreen(), MarketInsightsFilterDialog.SelectionCallback {

    override val screenName = "market_insights"

    private val answerUseCase by inject<GetMarketInsightsAnswerUseCase>()

    private val answersChannel = createSingleEventChannel<MarketInsightsAnswer>()
    val answers = answersChannel.asImmutableEvents()

    private val loadingState = createMutableState(false)
    val loading = loadingState.asImmutableState()

    /** Without a saved selection every known symbol counts as selected. */
    private val filterSymbolsState = createMutableState(
        UserPreferences.marketInsightsFilterSettings
            ?: UserPreferences.getMarketInsightsFilterSymbols().orEmpty().map(FilterSymbol::id).toSet()
    )
    val filterSymbols = filterSymbolsState.asImmutableState()

    init {
        analytics.trackScreenEvent(screenName)
    }

    fun load() {
        launch {
            loadingState.value = true
            // runCatching turns a thrown error into a Result, so a failure goes to errorChannel
            // and does not end the coroutine.
            withContext(Dispatchers.IO) { runCatching { answerUseCase.getMarketInsightsAnswer() } }
                .onSuccess { answersChannel.emit(it) }
                .onFailure { errorChannel.emit(it) }
            // Reached after either outcome, so loading is cleared both after an emitted answer and
            // after an emitted error.
            loadingState.value = false
        }
    }

    override fun onSymbolsSelected(selectedSymbols: Set<Int>) {
        // Saved before it is published, so a later view model starts filterSymbolsState from this
        // selection.
        UserPreferences.marketInsightsFilterSettings = selectedSymbols
        filterSymbolsState.value = selectedSymbols
        // The answer is fetched again after every selection, even one equal to the current set.
        load()
    }
}
