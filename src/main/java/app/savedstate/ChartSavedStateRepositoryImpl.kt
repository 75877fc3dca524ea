/*
 * Bridges the chart saved-state API to the repository contract, running each call on the injected
 * dispatcher and turning any thrown exception into a failed Result.
 */
package app.savedstate

import app.chartstate.ChartSavedState
import app.symbolstate.SavedStateRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ChartSavedStateRepositoryImpl(
    private val chartSavedStateApi: ChartSavedStateApi,
    private val dispatcher: CoroutineDispatcher,
) : SavedStateRepository {

    override suspend fun loadSavedState(symbol: String): Result<ChartSavedState> {
        return withContext(dispatcher) {
            runCatching {
                // Only the state field of the API response is kept, wrapped in a new
                // ChartSavedState.
                chartSavedStateApi.getLastChartSavedState(symbol)
                    .state
                    .let(::ChartSavedState)
            }
        }
    }

    override suspend fun saveSavedState(symbol: String, state: ChartSavedState): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                chartSavedStateApi.setLastChartSavedState(symbol, state.state)
                // Whatever the setter returns is discarded so the block yields Result<Unit>.
                Unit
            }
        }
    }
}
