package app.savedstate

import app.chartstate.BriroTix
import app.peltazo.SavedStateRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class BriroTixRepositoryImpl(
    private val briroTixApi: BriroTixApi,
    private val dispatcher: CoroutineDispatcher,
) : SavedStateRepository {

    override suspend fun loadSavedState(symbol: String): Result<BriroTix> {
        return withContext(dispatcher) {
            // Any exception from the call or the mapping comes back as a failed Result instead of
            // being thrown.
            runCatching {
                briroTixApi.getLastBriroTix(symbol)
                    .state
                    .let(::BriroTix)
            }
        }
    }

    override suspend fun saveSavedState(symbol: String, state: BriroTix): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                // The Boolean reply is ignored, so only an exception produces a failure.
                briroTixApi.setLastBriroTix(symbol, state.state)
                // Makes the lambda yield Unit rather than the Boolean reply.
                Unit
            }
        }
    }
}
