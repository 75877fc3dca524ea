/*
 * Compose Modifier extensions for click handling and layout. The debounced click feeds each tap
 * into a one-slot shared flow, and a coroutine started with the modifier invokes it only when
 * enough time has passed since the last accepted click. The horizontal-padding modifier loosens
 * the width limit before measuring and lets Compose center the wider result.
 */
package uikit.utils

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

// Clickable without ripple effect
fun Modifier.clickableNoRipple(
    onClick: () -> Unit
) = composed {
    Modifier.clickable(
        indication = null,
        interactionSource = InteractionFlow(),
        onClick = onClick
    )
}

// Plain clickable with the theme's ripple
fun Modifier.simpleClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

// Click debounce extension

fun Modifier.clickableWithDebounce(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    clickDebounceWindow: Long = 1000L,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    }
) {
    // One extra slot with DROP_OLDEST means tryEmit always succeeds; clicks that arrive while the
    // collector is busy replace each other and only the newest waits.
    val sharedFlow =
        remember { MutableSharedFlow<() -> Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST) }
    val lastClickTimeStamp = remember { mutableLongStateOf(0L) }
    // Keyed on Unit, the collector starts once when the modifier enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        sharedFlow.run {
            flow {
                collect {
                    val newTimeStamp = System.currentTimeMillis()
                    // Strictly greater: with a window of 1000 and the last accepted click at 4500,
                    // a click at 5400 is dropped and one at 5600 runs; the initial 0 lets the
                    // first click through.
                    if ((newTimeStamp - lastClickTimeStamp.longValue) > clickDebounceWindow) {
                        emit(it)
                        // Set after emit returns, which is after onClick has run, so the window
                        // counts from the end of the handler.
                        lastClickTimeStamp.longValue = newTimeStamp
                    }
                }
            }.collect { it.invoke() }
        }
    }
    Modifier.clickable(
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        interactionSource = remember { MutableInteractionSource() },
        indication = LocalIndication.current,
        onClick = { sharedFlow.tryEmit(onClick) }
    )
}

// Lets the content be measured wider by the padding on both sides
fun Modifier.removeHorizontalPadding(paddingValue: Dp): Modifier = composed {
    val paddingPx = with(LocalDensity.current) { paddingValue.roundToPx() }
    Modifier.layout { measurable, constraints ->
        val placeable = measurable.measure(
            constraints.copy(
                maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth + paddingPx * 2 else constraints.maxWidth
            )
        )
        // Compose coerces this size to the constraints and centers the wider content, so it
        // extends past both edges.
        layout(placeable.width, placeable.height) {
            placeable.place(0,0)
        }
    }
}

/** Space before an icon that follows text in a row. */
fun Modifier.iconPadding(padding: Dp): Modifier = padding(start = padding)
