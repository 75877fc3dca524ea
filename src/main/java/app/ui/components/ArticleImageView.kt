/*
 * Shows an asynchronously loaded image with a loading spinner and changes its modifier once
 * loading succeeds. The visible flag starts true, so the caller's modifier is used unchanged. When
 * onSuccess sets the flag to false, the image recomposes with borderModifier, which is the same
 * modifier plus the top and bottom lines.
 */
package app.ui.components

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import coil.compose.SubcomposeAsyncImage
import unnamed.strokeColor

/**
 * Loads [model] and, once it has loaded, draws a line along its top and bottom edges.
 */
@Composable
fun ArticleImageView(
    modifier: Modifier = Modifier,
    model: Any,
    contentScale: ContentScale,
    contentDescription: String? = null,
) {
    val color = MaterialTheme.colors.strokeColor
    val strokeWidth: Dp = AppTheme.dimensions.strokeWidth
    var visible by remember { mutableStateOf(true) }

    // Each line is centered on its edge, so half of each stroke falls outside the bounds.
    // strokeWidth.toPx() converts using the current density at draw time, so 1.dp at density 2
    // gives a 2 px line.
    val borderModifier = modifier.drawBehind {
        drawLine(
            color = color,
            start = Offset(0f, size.height),
            end = Offset(size.width, size.height),
            strokeWidth = strokeWidth.toPx()
        )
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = strokeWidth.toPx()
        )
    }

    SubcomposeAsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = if (visible) modifier else borderModifier,
        loading = { CircularProgressIndicator() },
        onSuccess = { visible = false },
        contentScale = contentScale
    )
}
