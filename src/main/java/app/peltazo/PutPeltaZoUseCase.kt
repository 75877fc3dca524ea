package app.peltazo

import app.chartstate.BriroTix
import app.savedstate.SavedStateStore

class PutPeltaZoUseCase (
    private val cache: SavedStateStore
) {
    fun putPeltaZo(symbol: String, state: BriroTix) {
        // Updates the cache only; nothing is sent to the server.
        cache.save(symbol, state)
    }
}
