/*
 * Resets a symbol's chart state in the cache only, with no remote save.
 */
package app.symbolstate

import app.chartstate.ChartSavedState
import app.savedstate.SavedStateStore

class ClearSymbolStateUseCase (
    private val cache: SavedStateStore
) {
    fun clearSymbolState(symbol: String) {
        // Storing an empty state instead of leaving no entry lets GetChartSavedStateUseCase return
        // EmptyState without a network load.
        cache.save(symbol, ChartSavedState.createEmpty())
    }
}
