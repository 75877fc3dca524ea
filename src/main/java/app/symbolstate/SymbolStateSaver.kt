package app.symbolstate

import app.chartstate.ChartSavedState

/**
 * A single-method contract that SaveExecutorPool uses to hand a symbol's state to its saver.
 */
interface SymbolStateSaver {
    fun saveSymbolState(symbol: String, state: ChartSavedState)
}
