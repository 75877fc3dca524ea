/*
 * Chooses the chart's current symbol from the injected symbol list and publishes it through
 * selectedSymbolFlow. At construction it restores the last selection stored in ChartSettings.
 */
package app.candles

import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.Symbol
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.inject
import app.di.SymbolListQualifier
import app.chart5.ChartSettings
import app.screen.UiEventHost
import app.util.asImmutableState
import app.util.createMutableState

class SymbolSelectionController(
    override val coroutineContext: CoroutineContext,
) : UiEventHost {

    /**
     * Both dependencies are resolved through Koin on first access, which happens in the init block
     * below.
     */
    private val symbolsProvider: Lazy<List<Symbol>> = inject(qualifier = SymbolListQualifier)
    private val chartSettingsProvider: Lazy<ChartSettings> = inject()

    val symbols: List<Symbol>
        get() = symbolsProvider.value

    private val chartSettings: ChartSettings
        get() = chartSettingsProvider.value

    private val selectedSymbolState: MutableStateFlow<Symbol?> =
        createMutableState(null)

    val selectedSymbolFlow: StateFlow<Symbol?> = selectedSymbolState.asImmutableState()

    /**
     * The quote held on the selected symbol, or null when no symbol is selected.
     */
    val selectedQuote: Quote?
        get() = selectedSymbolState.value?.last

    init {
        // Restore the last selected symbol, falling back to the first available one
        selectedSymbolState.value = symbols.let { list ->
            list.firstOrNull { it.symbol == chartSettings.lastSelectedSymbol }
                ?: list.firstOrNull()
        }
    }

    fun selectSymbol(symbol: String) {
        if (selectedSymbolState.value?.symbol == symbol) return

        // An unknown name falls back to the first symbol, but the requested name is still stored:
        // with symbols [A, B], selecting Z selects A and saves Z as last selected. An empty list
        // selects null.
        selectedSymbolState.value =
            symbols.let { list ->
                list.firstOrNull { it.symbol == symbol }
                    ?: list.firstOrNull()
            }

        chartSettings.lastSelectedSymbol = symbol
    }

}
