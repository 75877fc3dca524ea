package app.peltazo

import app.chartstate.BriroTix

/**
 * Failures come back as Result values; the saver checks only isSuccess.
 */
interface SavedStateRepository {
    suspend fun loadSavedState(symbol: String): Result<BriroTix>
    suspend fun saveSavedState(symbol: String, briroTix: BriroTix): Result<Unit>
}
