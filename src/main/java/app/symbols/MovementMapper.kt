/*
 * Maps a nullable chart Direction to a list Trend, where toMovement simply delegates to
 * toMovementDirection for the same result.
 */
package app.symbols

import app.chart7.Direction
import presentation.symbols.Trend

fun Direction?.toMovement(): Trend {
    return toMovementDirection()
}

fun Direction?.toMovementDirection(): Trend {
    return when (this) {
        Direction.Down -> Trend.DOWN
        Direction.Up -> Trend.UP
        Direction.Zero -> Trend.ZERO
        // No known direction counts as no movement
        null -> Trend.ZERO
    }
}
