package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.style.AppMaterialTheme

/**
 * Draws the track as a background plus a border as wide as height. The indicator is then inset by
 * that same height. The corners are the theme's small shape unless cornerRadius is given.
 */
@Composable
fun linearProgressIndicatorView(
    modifier: Modifier = Modifier,
    progress: Float = 0f,
    color: Color = MaterialTheme.colors.primary,
    trackColor: Color = MaterialTheme.colors.background,
    height: Dp = 0.dp,
    bufferColor: Color? = null,
    cornerRadius: Dp? = null,
) {
    val shape = cornerRadius?.let { RoundedCornerShape(it) } ?: MaterialTheme.shapes.small
    // The border falls back to the track colour when no buffer colour is given
    val trackModifier = modifier
        .background(
            color = trackColor,
            shape = shape,
        )
        .border(
            width = height,
            color = bufferColor ?: trackColor,
            shape = shape,
        )

    Box(
        modifier = trackModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Padding by height keeps the bar inside the border. With the default 0.dp there is
        // neither a border nor an inset.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .padding(height)
                .fillMaxSize(),
            color = color,
            backgroundColor = Color.Transparent,
            strokeCap = StrokeCap.Round,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun previewLinearProgressIndicatorView() {
    AppMaterialTheme(
        content = LinearProgressIndicatorComposables.linearProgressIndicatorContent,
    )
}
