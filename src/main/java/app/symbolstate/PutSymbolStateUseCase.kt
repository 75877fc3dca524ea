/*
 * Writes a symbol's chart state to the cache only; unlike PersistSymbolStateUseCase, it queues
 * nothing for a remote save.
 */
package app.symbolstate

import app.chartstate.ChartSavedState
import app.savedstate.SavedStateStore

class PutSymbolStateUseCase (
    private val cache: SavedStateStore
) {
    fun putSymbolState(symbol: String, state: ChartSavedState) {
        cache.save(symbol, state)
    }
}
