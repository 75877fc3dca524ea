/*
 * Queues the cached chart state of a symbol for a remote save and leaves the cache unchanged. A
 * symbol with no cache entry is skipped.
 */
package app.symbolstate

import app.savedstate.SavedStateStore

class FlushSymbolStateUseCase(
    private val saveExecutorPoll: SaveExecutorPool,
    private val cache: SavedStateStore
) {
    fun flushSymbolState (symbol: String) {
        cache.get(symbol)?.let {
            saveExecutorPoll.enqueueSave(symbol, it)
        }
    }
}
