/*
 * Draws a row of dots in which the dot at selectedIndex takes the active colour and a different
 * size from the rest. When the selection changes, each dot animates its colour and size over 300
 * ms.
 */
package app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppTheme

@Composable
private fun DotView(
    selected: Boolean,
    activeColor: Color,
    inactiveColor: Color,
) {
    val color by animateColorAsState(
        targetValue = if (selected) activeColor else inactiveColor,
        animationSpec = tween(durationMillis = 300)
    )
    // A selected dot uses the horizontal dimension as its side, and the others use the vertical
    // one. The same vertical value also sets the row's gaps.
    val size by animateDpAsState(
        targetValue = if (selected) AppTheme.dimensions.horizontal else AppTheme.dimensions.vertical,
        animationSpec = tween(durationMillis = 300)
    )
    // drawCircle with no radius uses half the canvas's smaller side, so each circle fills its
    // animated square.
    Canvas(modifier = Modifier.size(size)) {
        drawCircle(color)
    }
}

@Composable
fun DotsIndicatorView(
    modifier: Modifier = Modifier,
    count: Int,
    selectedIndex: Int,
    activeColor: Color = MaterialTheme.colors.primary,
    inactiveColor: Color = MaterialTheme.colors.primary.copy(alpha = 0.20f),
) = Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.vertical),
) {
    // Draws one dot per count, so zero or a negative count draws nothing. A selectedIndex outside
    // 0 until count selects no dot.
    repeat(count) { index ->
        DotView(
            selected = index == selectedIndex,
            activeColor = activeColor,
            inactiveColor = inactiveColor
        )
    }
}
