/*
 * Pairs a ready request's id with the drawings it carried.
 */
package app.chart4

import app.drawing.state.ChartDrawingCategory

data class ReadyRequest(
    val id: String,
    val drawings: List<ChartDrawingCategory>
)
