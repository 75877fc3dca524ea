/*
 * Provides two composable lambdas for the active-drawings panel. The first is a title that shows
 * the resolved drawings string in the primary text color and body typography. The second is a
 * preview that centres ActiveChartDrawingsScreen on the theme surface colour.
 */
package app.chart.drawings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.R
import app.strings.StringResolver
import app.theme.AppTheme
import app.theme.ColorTokens
import app.theme.Text

internal object ActiveChartDrawingsComposables {

    val titleComposable: @Composable () -> Unit = {
        Text(
            text = StringResolver.resolve(R.string.drawings),
            modifier = Modifier.padding(vertical = 1.dp),
            color = ColorTokens.textPrimary(AppTheme.colors),
            style = AppTheme.typography.body
        )
    }

    val previewComposable: @Composable () -> Unit = {
        Box(
            Modifier.background(AppTheme.colors.surface),
            contentAlignment = Alignment.Center
        ) {
            // Every callback here is a no-op, so the preview shows the drawings from
            // collectActiveDrawings() but cannot edit, delete, change settings or dismiss.
            ActiveChartDrawingsScreen(
                modifier = Modifier,
                activeDrawings = collectActiveDrawings(),
                onEditDrawing = {},
                onDeleteDrawing = {},
                onSettingChanged = { _ -> },
                onDismiss = {}
            )
        }
    }
}
