/*
 * Chart lifecycle states; only Ready carries data, the drawings list.
 */
package app.chart4

import app.drawing.state.ChartDrawingCategory

sealed interface ChartState {

    data object Empty : ChartState

    data object Inited : ChartState

    data class Ready(val drawings: List<ChartDrawingCategory>) : ChartState
}
