/*
 * Models the save lifecycle: Pending while nothing carries a symbol, then Saving, Saved or Error,
 * each of those three holding the symbol it concerns.
 */
package app.chartstate

sealed interface ChartSaveState {

    data object ChartSavePending : ChartSaveState {

        override fun toString(): String {
            return "Pending"
        }
    }

    /**
     * The toString overrides drop the Chart prefix, printing for example Saving(symbol=X).
     */
    data class ChartSaving(
        val symbol: String,
    ) : ChartSaveState {

        override fun toString(): String {
            return "Saving(symbol=$symbol)"
        }
    }

    data class ChartSaved(
        val symbol: String,
    ) : ChartSaveState {

        override fun toString(): String {
            return "Saved(symbol=$symbol)"
        }
    }

    data class ChartSaveError(
        val symbol: String,
    ) : ChartSaveState {

        override fun toString(): String {
            return "Error(symbol=$symbol)"
        }
    }
}
