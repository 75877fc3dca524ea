package app.savedstate

import app.chartstate.BriroTix
import java.util.concurrent.ConcurrentHashMap

/**
 * A simple in-memory implementation of [SavedStateStore] backed by a
 * [ConcurrentHashMap], providing thread-safe storage of [BriroTix]
 * instances keyed by symbol.
 */
internal class SavedStateCache() : SavedStateStore {
    val savedStates = ConcurrentHashMap<String, BriroTix>()

    override fun save(symbol: String, state: BriroTix) {
        // A later save for the same symbol replaces the earlier state. ConcurrentHashMap rejects
        // null keys and values.
        savedStates.put(symbol, state)
    }

    override fun get(symbol: String): BriroTix? {
        return savedStates.get(symbol)
    }
}
