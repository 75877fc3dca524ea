/*
 * Per-symbol storage for chart state, with each load or save outcome wrapped in a Result.
 */
package app.symbolstate

import app.chartstate.ChartSavedState

interface SavedStateRepository {
    suspend fun loadSavedState(symbol: String): Result<ChartSavedState>
    suspend fun saveSavedState(symbol: String, chartSavedState: ChartSavedState): Result<Unit>
}
