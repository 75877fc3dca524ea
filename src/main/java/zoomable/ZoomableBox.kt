package zoomable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged

/**
 * A box whose content zooms with a pinch or a double tap and pans while zoomed. At rest scale a
 * vertical drag past the dismiss distance calls onDismissAction; when it returns false the
 * content springs back.
 */
@Composable
fun ZoomableBox(
    modifier: Modifier = Modifier,
    state: ZoomableState = rememberZoomableState(),
    gesturesEnabled: Boolean = true,
    onDismissAction: () -> Boolean = { false },
    content: @Composable BoxScope.() -> Unit,
) {
    val gestures = if (!gesturesEnabled) Modifier else Modifier
        .pointerInput(state) { detectTapGestures(onDoubleTap = { state.toggleZoom() }) }
        .pointerInput(state) {
            awaitEachGesture {
                awaitFirstDown(requireUnconsumed = false)
                do {
                    val event = awaitPointerEvent()
                    state.onGesture(event.calculateZoom(), event.calculatePan(), size)
                    event.changes.forEach { if (it.positionChanged()) it.consume() }
                } while (event.changes.any { it.pressed })
                // A dismiss that the caller accepts leaves the content where it was dragged.
                if (!state.isDismissDrag() || !onDismissAction()) state.settle(size)
            }
        }
    Box(modifier.then(gestures), contentAlignment = Alignment.Center) {
        Box(
            Modifier.graphicsLayer {
                scaleX = state.currentScale
                scaleY = state.currentScale
                translationX = state.translationX
                translationY = state.translationY
            },
            contentAlignment = Alignment.Center,
            content = content
        )
    }
}
