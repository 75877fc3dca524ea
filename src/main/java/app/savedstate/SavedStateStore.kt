package app.savedstate

import app.chartstate.ChartSavedState

/**
 * Abstraction for storing and retrieving user saved states keyed by symbol.
 */
interface SavedStateStore {
    fun save(symbol: String, state: ChartSavedState)

    /**
     * Returns null when no state has been saved for the symbol.
     */
    fun get(symbol: String): ChartSavedState?
}
