package app.peltazo

import app.chartstate.ChartSavedState

/**
 * Returns Unit, so callers get no result of the save.
 */
interface PeltaZoSaver {
    fun savePeltaZo(symbol: String, state: ChartSavedState)
}
