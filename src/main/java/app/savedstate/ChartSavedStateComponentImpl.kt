/*
 * Loads and stores a chart's saved state per symbol, and publishes load progress as a StateFlow.
 * Reads and writes go to one of two pairs of use cases, chosen on each call by whether
 * isTryDemoUseCase reports the provider enabled. load moves the state through loading to loaded or
 * failed. save clears the stored state and reports the chart as loaded and empty. saveWithState
 * only writes and leaves the load state as it is.
 */
package app.savedstate

import app.chartstate.ChartLoadState
import app.chartstate.ChartSaveState
import app.chartstate.ChartStateSource
import app.chartstate.ChartSavedState
import app.symbolstate.ClearSymbolStateUseCase
import app.symbolstate.FlushSymbolStateUseCase
import app.symbolstate.GetSymbolStateUseCase
import app.symbolstate.GetChartSavedStateUseCase
import app.symbolstate.GetChartSavedStateUseCase.SavedState
import app.symbolstate.PersistSymbolStateUseCase
import app.symbolstate.ProviderStatusUseCase
import app.symbolstate.PutSymbolStateUseCase
import app.symbolstate.SaveExecutorPool
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChartSavedStateComponentImpl(
    private val getChartSavedStateUseCase: GetChartSavedStateUseCase,
    private val setChartSavedStateUseCase: PersistSymbolStateUseCase,
    private val setEmptyChartSavedStateUseCase: ClearSymbolStateUseCase,
    private val retryLastChartSavedStateUseCase: FlushSymbolStateUseCase,
    private val getTryDemoSavedStateUseCase: GetSymbolStateUseCase,
    private val setTryDemoSavedStateUseCase: PutSymbolStateUseCase,
    private val isTryDemoUseCase: ProviderStatusUseCase,
    chartSavedStateExecutorPoll: SaveExecutorPool,
) : ChartStateSource {
    /**
     * Collectors see ChartLoadInit until the first load or save emits.
     */
    private val mutableState = MutableStateFlow<ChartLoadState>(ChartLoadState.ChartLoadInit)
    private val state: StateFlow<ChartLoadState> = mutableState.asStateFlow()
    /**
     * The pool's flow is read once, at construction, and every getSaveStates call returns that
     * same flow.
     */
    private val eventsFlow: StateFlow<ChartSaveState> = chartSavedStateExecutorPoll.getSaveFlow()

    override fun reset(symbol: String) {
        // reset only calls the flush use case and emits nothing to the load state.
        retryLastChartSavedStateUseCase.flushSymbolState(symbol)
    }

    override suspend fun load(symbol: String) {
        // Loading is emitted before the lookup, so observers see it for as long as the read takes.
        mutableState.emit(ChartLoadState.ChartLoading)
        // Both sources return results that are matched against the same SavedState cases.
        when (val result = if (isTryDemoUseCase.isProviderEnabled()) getTryDemoSavedStateUseCase.getSymbolState(symbol) else getChartSavedStateUseCase.getChartSavedState(symbol)) {
            // An empty result counts as a successful load with a null state, not as a failure.
            SavedState.EmptyState -> mutableState.emit(ChartLoadState.ChartLoaded(symbol, null))
            SavedState.ErrorState -> {
                mutableState.emit(ChartLoadState.ChartLoadFailed)
            }

            is SavedState.LoadedState -> {
                mutableState.emit(ChartLoadState.ChartLoaded(symbol, result.state))
            }
        }
    }

    override suspend fun save(symbol: String) {
        // The stored state is cleared before the empty loaded state is emitted, so observers only
        // see it after the clear call returns.
        setEmptyChartSavedStateUseCase.clearSymbolState(symbol)
        mutableState.emit(ChartLoadState.ChartLoaded(symbol, null))
    }

    override suspend fun saveWithState(symbol: String, state: String) {
        // The provider check runs on each call, so a change between calls changes where the state
        // is written.
        if (isTryDemoUseCase.isProviderEnabled()) {
            setTryDemoSavedStateUseCase.putSymbolState(symbol, ChartSavedState(state))
        } else {
            setChartSavedStateUseCase.persistSymbolState(symbol, ChartSavedState(state))
        }
    }

    override fun getChartStates(): StateFlow<ChartLoadState> {
        return state
    }

    override fun getSaveStates(): StateFlow<ChartSaveState> {
        return eventsFlow
    }
}
