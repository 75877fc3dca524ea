/*
 * Loads, saves and resets chart state by symbol, and exposes load and save progress as two
 * StateFlows.
 */
package app.chartstate

import kotlinx.coroutines.flow.StateFlow

interface ChartStateSource {

    suspend fun load(symbol: String)

    suspend fun save(symbol: String)

    suspend fun saveWithState(symbol: String, state: String)

    fun reset(symbol: String)

    fun getChartStates(): StateFlow<ChartLoadState>

    fun getSaveStates(): StateFlow<ChartSaveState>
}
