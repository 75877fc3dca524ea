package animation.fling

import b3.e_2
import kotlin.math.abs

/** Determine the fling direction by checking the velocity is beyond the low velocity threshold. */
internal fun determineDirection(density: e_2, velocity: Float): FlingState = when {
    // Compares magnitude, so a slow fling in either direction is stationary.
    abs(velocity) < density.S0(minVelocityThresholdDp) -> FlingState.Stationary
    velocity > 0 -> FlingState.Forward
    else -> FlingState.Backward
}
