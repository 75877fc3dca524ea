package app.ui.components

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A ring filled to progress (0 to 1) in color, over a full ring in trackColor. */
@Composable
fun ProgressCircle(modifier: Modifier = Modifier, progress: Float, color: Color, trackColor: Color) {
    CircularProgressIndicator(progress = progress, modifier = modifier, color = color, backgroundColor = trackColor)
}
