package app.savedstate

import app.chartstate.ChartSavedState
import java.util.concurrent.ConcurrentHashMap

/**
 * A simple in-memory implementation of [SavedStateStore] backed by a
 * [ConcurrentHashMap], providing thread-safe storage of [ChartSavedState]
 * instances keyed by symbol.
 */
internal class SavedStateCache() : SavedStateStore {
    val savedStates = ConcurrentHashMap<String, ChartSavedState>()

    override fun save(symbol: String, state: ChartSavedState) {
        // A later save for the same symbol replaces the earlier state. ConcurrentHashMap rejects
        // null keys and values.
        savedStates.put(symbol, state)
    }

    override fun get(symbol: String): ChartSavedState? {
        return savedStates.get(symbol)
    }
}
