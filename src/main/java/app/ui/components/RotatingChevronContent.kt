/*
 * Draws one fixed text with medium padding, the primary text color and a 24sp size.
 * RotatingChevronIconSingletons uses it as its animated content.
 */
package app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.ui.style.AppTheme

object RotatingChevronContent {
    @Composable
    operator fun invoke() {
        Text(
            "Content",
            modifier = Modifier.padding(AppTheme.dimensions.spacingMedium),
            color = ColorTokens.textPrimary(MaterialTheme.colors),
            fontSize = 24.sp
        )
    }
}
