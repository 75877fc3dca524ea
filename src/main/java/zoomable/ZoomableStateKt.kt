/*
 * Holds rounding and range helpers plus a composable that keeps a ZoomableState across
 * recomposition and saved-state restore. The initial values seed the state only when it is
 * created, while scale, limits and over-zoom config are written again on every call.
 */
package zoomable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalDensity

internal fun roundToTenth(value: Float): Float {
    val multipliedValue = value * 10
    // Rounds the tenths digit half up, for example 0.25 becomes 2.5, then 3, then 0.3.
    return (if (multipliedValue - multipliedValue.toInt() >= 0.5f) multipliedValue.toInt() + 1 else multipliedValue.toInt()) / 10f
}


internal fun Float.format(): Float {
    return roundToTenth(this)
}

internal fun OverZoomConfig.toRange(): ClosedFloatingPointRange<Float> {
    return start..end
}

@Composable
fun rememberZoomableState(
    scale: Float = 1f,
    maxScale: Float = 4f,
    minScale: Float = 2f,
    overZoomConfig: OverZoomConfig? = null,
    initialScale: Float = scale,
    initialTranslationX: Float = 0f,
    initialTranslationY: Float = 0f
): ZoomableState {
    val density = LocalDensity.current
    // Density keys both the saver and the saved state, so a density change builds a fresh state.
    val saver = remember(density) { ZoomableState.saver(density) }
    val state = rememberSaveable(
        density,
        saver = saver
    ) {
        ZoomableState(
            density = density,
            initialScale = initialScale,
            initialTranslationX = initialTranslationX,
            initialTranslationY = initialTranslationY
        )
    }.also {
        // Rewritten on each recomposition, so caller changes reach an existing state.
        it.scale = scale
        it.maxScale = maxScale
        it.minScale = minScale
        it.overZoomConfig = overZoomConfig
    }
    return state
}
