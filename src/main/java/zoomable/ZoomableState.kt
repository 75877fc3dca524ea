package zoomable

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * Zoom and pan of the content of a ZoomableBox. The content rests at [scale]; a pinch zooms it up to
 * [maxScale] (past both ends as far as [overZoomConfig] allows while the fingers are down) and a
 * double tap toggles between [scale] and [minScale]. Only the current scale and translation are saved.
 */
@Stable
class ZoomableState(
    private val density: Density,
    initialScale: Float,
    initialTranslationX: Float,
    initialTranslationY: Float,
) {
    var scale by mutableFloatStateOf(initialScale)
    var maxScale by mutableFloatStateOf(4f)
    var minScale by mutableFloatStateOf(2f)
    var overZoomConfig: OverZoomConfig? by mutableStateOf(null)

    var currentScale by mutableFloatStateOf(initialScale)
        private set
    var translationX by mutableFloatStateOf(initialTranslationX)
        private set
    var translationY by mutableFloatStateOf(initialTranslationY)
        private set

    private val zoomRange: ClosedFloatingPointRange<Float>
        get() = scale..maxScale.coerceAtLeast(scale)

    /** Applies one step of a gesture: zoom about the centre, then pan within the zoomed content. */
    internal fun onGesture(zoom: Float, pan: Offset, size: IntSize) {
        val range = overZoomConfig?.toRange() ?: zoomRange
        currentScale = (currentScale * zoom).coerceIn(range)
        if (currentScale > scale) {
            translationX = (translationX + pan.x).coerceIn(-maxOffset(size.width), maxOffset(size.width))
            translationY = (translationY + pan.y).coerceIn(-maxOffset(size.height), maxOffset(size.height))
        } else {
            translationX = 0f
            translationY += pan.y
        }
    }

    /** True when the content, at rest scale, was dragged vertically past the dismiss distance. */
    internal fun isDismissDrag(): Boolean =
        currentScale <= scale && abs(translationY) > with(density) { dismissDistance.toPx() }

    /** Ends a gesture: an over-zoom snaps back into range and the content back within bounds. */
    internal fun settle(size: IntSize) {
        currentScale = currentScale.coerceIn(zoomRange)
        translationX = translationX.coerceIn(-maxOffset(size.width), maxOffset(size.width))
        translationY = if (currentScale > scale) translationY.coerceIn(-maxOffset(size.height), maxOffset(size.height)) else 0f
    }

    internal fun toggleZoom() {
        currentScale = if (currentScale > scale) scale else minScale.coerceIn(zoomRange)
        translationX = 0f
        translationY = 0f
    }

    private fun maxOffset(length: Int): Float = (length * (currentScale - 1f) / 2f).coerceAtLeast(0f)

    companion object {
        private val dismissDistance = 96.dp

        fun saver(density: Density): Saver<ZoomableState, *> = listSaver(
            save = { listOf(it.currentScale, it.translationX, it.translationY) },
            restore = { ZoomableState(density, it[0], it[1], it[2]) }
        )
    }
}
