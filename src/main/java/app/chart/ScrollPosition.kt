/*
 * Horizontal scroll offset with its time frame and optional symbol.
 */
package app.chart

import app.chart5.TimeFrame

data class ScrollPosition(
    val xPosition: Double,
    val timeFrameType: TimeFrame,
    val symbol: String?
)
