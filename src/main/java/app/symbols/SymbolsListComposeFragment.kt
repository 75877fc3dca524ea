/*
 * Shows the instruments of one named group as a Compose list. It keeps the rows in a mutable state
 * that the screen observes. onViewCreated first fills that state from the view model and then
 * subscribes to the tick, symbol and order flows. Each emission rebuilds every row through
 * readSymbols rather than patching single rows. A click on an instrument is passed to the
 * MainPlatformFragment two levels up.
 */
package app.symbols

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.platform.AnalyticsEvent
import app.platform.MainPlatformFragment
import app.util.asImmutableState
import app.util.createMutableState
import app.util2.AppConfig2
import app.util2.formatWithDigits
import app.viewmodel.Tab
import com.lanrevex.trading.registerFragmentLifecycle
import presentation.symbols.InstrumentRow
import presentation.symbols.SymbolsListScreen
import java.text.SimpleDateFormat
import java.util.Locale
import screens.base.mvvm.BaseMvvmFragment

class SymbolsListComposeFragment :
    BaseMvvmFragment<SymbolsListViewModel>(SymbolsListViewModel::class) {
    override var lightStatusBar: Boolean = true
    override val statusBarMode: Tab = Tab.TRADING

    /**
     * The group name comes from the bundle that create fills, and a missing key gives an empty
     * string. requireArguments throws if the fragment was built without arguments.
     */
    private val title: String by lazy { requireArguments().getString("title").orEmpty() }

    private val symbolsState = createMutableState<List<InstrumentRow>>(emptyList())
    /**
     * One formatter instance is reused for the lastTime text of every row on every rebuild.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)

    @Composable
    override fun renderScreen(viewModel: SymbolsListViewModel) {
        SymbolsListScreen(
            instrumentsState = symbolsState.asImmutableState(),
            textProvider = ContextLabelProvider(),
            onInstrumentClick = { selectSymbol(it.symbol) }
        )
    }

    private fun readSymbols(): List<InstrumentRow> {
        // The rows are rebuilt from the group's current symbols on each call. Null digits fall
        // back to 5 decimal places. A row counts as loaded only once its last quote has a positive
        // timestamp in seconds. The icon URL joins the web host with the symbol name.
        return viewModel.getSymbolsByGroup(title).map {
            InstrumentRow(
                icon = "${AppConfig2.myWebviewHost}/octatrader/_assets/instruments/${it.symbol}.svg",
                symbol = it.symbol.toString(),
                ask = it.last.ask.formatWithDigits(it.digits ?: 5),
                bid = it.last.bid.formatWithDigits(it.digits ?: 5),
                spread = it.last.getSpread(it.pipPosition).toString(),
                lastTime = timeFormat.format(it.last.timeInMillis),
                loaded = it.last.timeInSeconds > 0,
                trendAsk = it.typeMovementsAsk.toMovement(),
                trendBid = it.typeMovementsBid.toMovement()
            )
        }
    }

    /**
     * This needs the fragment to sit two levels below a MainPlatformFragment, because the as-cast
     * throws when the grandparent is missing or of another type.
     */
    private fun selectSymbol(symbol: String) {
        (parentFragment?.parentFragment as MainPlatformFragment)
            .selectSymbol(
                symbol = symbol,
                source = AnalyticsEvent.MarketWatchEvent
            )
    }

    /**
     * The values each flow emits are ignored, since every event simply triggers a full reread of
     * the group.
     */
    private fun subscribeOnViewModel() {
        viewModel.tickFlow.collectWhenStarted {
            symbolsState.value = readSymbols()
        }
        viewModel.symbolFlow.collectWhenStarted {
            symbolsState.value = readSymbols()
        }
        viewModel.orderFlow.collectWhenStarted {
            symbolsState.value = readSymbols()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)
        // The state is seeded before subscribing so the list shows existing data without waiting
        // for the first emission.
        symbolsState.value = readSymbols()
        subscribeOnViewModel()
    }

    companion object {
        /**
         * The title is stored under the same "title" key that the lazy title property reads back.
         */
        fun create(title: String): SymbolsListComposeFragment {
            return SymbolsListComposeFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                }
            }
        }
    }
}
