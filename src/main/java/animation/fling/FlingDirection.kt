package animation.fling

import androidx.compose.ui.unit.Density
import kotlin.math.abs

/** Determine the fling direction by checking the velocity is beyond the low velocity threshold. */
internal fun determineDirection(density: Density, velocity: Float): FlingState = when {
    // Compares magnitude, so a slow fling in either direction is stationary.
    abs(velocity) < with(density) { minVelocityThresholdDp.toPx() } -> FlingState.Stationary
    velocity > 0 -> FlingState.Forward
    else -> FlingState.Backward
}
