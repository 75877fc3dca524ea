package app.chartstate

import nb0.m0_2

interface ChartStateSource {

    suspend fun load(symbol: String)

    suspend fun save(symbol: String)

    suspend fun saveWithState(symbol: String, state: String)

    fun reset(symbol: String)

    /**
     * Load progress and save progress are reported on separate streams.
     */
    val chartStates: m0_2<ChartLoadState>

    val saveStates: m0_2<ChartSaveState>
}
