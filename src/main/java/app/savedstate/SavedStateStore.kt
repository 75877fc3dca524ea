package app.savedstate

import app.chartstate.BriroTix

/**
 * Abstraction for storing and retrieving user saved states keyed by symbol.
 */
interface SavedStateStore {
    fun save(symbol: String, state: BriroTix)

    /**
     * Returns null when no state has been saved for the symbol.
     */
    fun get(symbol: String): BriroTix?
}
