/*
 * Immutable point with an x value, a y value and a second y value, all defaulting to 0.0.
 */
package geometry

data class XYPoint(
    val x: Double = 0.toDouble(),
    val y: Double = 0.toDouble(),
    val y2: Double = 0.toDouble()
)
