/*
 * Mutable over-zoom bounds whose printed form rounds each bound to tenths.
 */
package zoomable

data class OverZoomConfig(
    var start: Float = 0f,
    var end: Float = 0f,
) {
    override fun toString() = "OverZoomConfig(${start.format()}..${end.format()})"
}
