/*
 * Draws the caller's content over a solid background, then paints a horizontal gradient of that
 * same colour on top. The gradient runs from fully transparent at the left edge to opaque at the
 * right edge, so the content is hidden more and more toward the right. The four stops are evenly
 * spaced, so a third of the way across the overlay has alpha 0.5.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun AlphaGradientBox(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.background,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier
        .then(
            Modifier
                .background(color)
                .drawWithContent {
                    // Content is drawn before the rectangle so that the overlay lies above it.
                    drawContent()
                    // Fades the content horizontally into the box colour
                    drawRect(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                color.copy(alpha = 0f),
                                color.copy(alpha = 0.5f),
                                color.copy(alpha = 0.7f),
                                color.copy(alpha = 1f),
                            ),
                            endX = size.width
                        )
                    )
                }
        ), contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
