/*
 * Shows an error message centred in the available space with a small retry button beneath it. The
 * message defaults to a string resource, and tapping the button calls onRetryClick.
 */
package app.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.lanrevex.R as R2
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import app.ui.style.AppTheme
import app.theme.defaultContrast

@Composable
fun ErrorWithRetryView(
    modifier: Modifier = Modifier,
    message: String = stringResource(R2.string.general__something_went_wrong),
    onRetryClick: () -> Unit,
) {

    // The Box fills the area given by the caller's modifier, so the column is centred both
    // vertically and horizontally.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {

        // Padding starts from a fresh Modifier, so the caller's modifier applies only to the outer
        // Box.
        Column(
            modifier = Modifier.Companion.padding(AppTheme.dimensions.spacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Full width with centred alignment lets long messages wrap into centred lines.
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.defaultContrast,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Separates the text and the button by the theme's small spacing.
            SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallSpacing))
            ButtonView(
                text = stringResource(R2.string.general__retry),
                size = SizeVariant.SmallVariant,
                onClick = onRetryClick,
            )

        }
    }
}
