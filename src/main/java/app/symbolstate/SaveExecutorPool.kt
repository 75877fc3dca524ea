/*
 * Keeps one saver per symbol and routes every save request for that symbol to it. Each saver is a
 * StateSaveJobExecutor that shares the pool's coroutine scope, repository, retry limit and
 * debounce delay. All savers also share the single saveRequests flow, which starts as
 * ChartSavePending and is exposed read-only through getSaveFlow. Entries are only ever added to
 * the map, so a symbol keeps its saver for the whole life of the pool.
 */
package app.symbolstate

import app.chartstate.ChartSaveState
import app.chartstate.ChartSaveState.ChartSavePending
import app.chartstate.ChartSavedState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SaveExecutorPool (
    private val repository: SavedStateRepository,
    dispatcher: CoroutineDispatcher,
    private val maxAttempts: Int = 3,
    private val debounceInMillis: Long = 1_000,
) {
    private val pendingSaves: MutableMap<String, SymbolStateSaver> = mutableMapOf()
    /**
     * SupervisorJob stops one failed save coroutine from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    private val saveRequests: MutableStateFlow<ChartSaveState> = MutableStateFlow(
        ChartSavePending
    )
    private val saveFlow: StateFlow<ChartSaveState> = saveRequests.asStateFlow()
    fun getSaveFlow(): StateFlow<ChartSaveState> = saveFlow

    /**
     * Enqueues symbol state save request
     *
     * @param symbol A symbol whose state is stored
     * @param chartSavedState A state user wants to store
     */
    fun enqueueSave(symbol: String, chartSavedState: ChartSavedState) {
        // The first request for a symbol creates its saver; later requests reuse it, so that
        // symbol's saves go through one executor.
        if (!pendingSaves.containsKey(symbol)) {
            pendingSaves[symbol] = StateSaveJobExecutor(
                scope = scope,
                repository = repository,
                executorState = saveRequests,
                maxAttempts = maxAttempts,
                debounceInMillis = debounceInMillis
            )
        }

        pendingSaves[symbol]?.saveSymbolState(symbol, chartSavedState)
    }

    companion object
}
