/*
 * Shows or hides content by passing the expanded flag to AnimatedVisibility. Entering combines a
 * vertical expand with a delayed fade-in, and exiting combines a vertical shrink with a fade-out.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun ExpandableContentView(
    modifier: Modifier = Modifier,
    expanded: Boolean = true,
    enterDuration: Int = 400,
    exitDuration: Int = 300,
    content: @Composable () -> Unit
) {
    // remember has no keys, so the duration parameters are read only on first composition.
    val startFade = remember {
        // The fade-in is delayed by a quarter of enterDuration. With 400, it starts at 100 ms and
        // ends at 500 ms, after the 400 ms expand has finished.
        fadeIn(tween(enterDuration, enterDuration / 4, LinearOutSlowInEasing))
    }

    val startExpand = remember {
        expandVertically(tween(enterDuration))
    }

    val endFade = remember {
        fadeOut(tween(exitDuration, 0, FastOutLinearInEasing))
    }

    val endShrink = remember {
        shrinkVertically(tween(exitDuration))
    }

    // The + operator joins each pair so both parts run at once.
    AnimatedVisibility(
        expanded,
        modifier,
        startExpand + startFade,
        endShrink + endFade,
    ) { content() }
}
