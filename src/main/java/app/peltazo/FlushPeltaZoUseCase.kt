package app.peltazo

import app.savedstate.SavedStateStore

class FlushPeltaZoUseCase(
    private val saveExecutorPoll: SaveExecutorPool,
    private val cache: SavedStateStore
) {
    fun flushPeltaZo (symbol: String) {
        // Nothing is enqueued when the symbol has no cache entry.
        cache.get(symbol)?.let {
            saveExecutorPoll.enqueueSave(symbol, it)
        }
    }
}
