/*
 * Closed set of three directions, each carrying a lowercase string value.
 */
package app.chart7

sealed class Direction(val value: String) {
    object Zero : Direction("zero")
    object Up : Direction("up")
    object Down : Direction("down")
}
