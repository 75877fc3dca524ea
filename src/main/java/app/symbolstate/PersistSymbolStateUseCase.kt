/*
 * Stores a symbol's chart state locally and queues it for a remote save.
 */
package app.symbolstate

import app.chartstate.ChartSavedState
import app.savedstate.SavedStateStore

class PersistSymbolStateUseCase (
    private val saveExecutorPoll: SaveExecutorPool,
    private val cache: SavedStateStore
) {
    fun persistSymbolState(symbol: String, state: ChartSavedState) {
        // The cache is written first, so reads through the cache see the new state at once,
        // whatever happens to the queued save.
        cache.save(symbol, state)
        saveExecutorPoll.enqueueSave(symbol, state)
    }
}
