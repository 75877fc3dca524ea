/*
 * Shows a circular spinner centered on a full-width band filled with a see-through tint of the
 * background color, plus a preview that wraps it in the app theme.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import app.ui.style.AppMaterialTheme

/**
 * alpha replaces the alpha of backgroundColor, so with the default 0.5 an opaque surface color is
 * drawn at half opacity; color and strokeWidth go only to the spinner.
 */
@Composable
public fun CircularProgressView(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    backgroundColor: Color = MaterialTheme.colors.surface,
    alpha: Float = 0.5f,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
) {
    // The empty pointerInput block adds a pointer input node that receives touches on the band
    // without acting on them.
    Box(
            modifier =  modifier
                    .fillMaxWidth()
                    .background(backgroundColor.copy(alpha = alpha))
                    .pointerInput(Unit) { },
            contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
                color = color,
                strokeWidth = strokeWidth,
        )
    }
}

/**
 * Renders the view with all defaults inside the app theme.
 */
@Composable
public fun ContentWithProgressPreview() {
    AppMaterialTheme {
        CircularProgressView()
    }
}
