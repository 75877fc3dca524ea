/*
 * Draws the heading above the patterns grid: a title and, under it, a description in the scheme's
 * textSecondary colour.
 */
package patterns.setup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import components.AppText
import unnamed.textSecondary

/** The title and description above the patterns grid. */
@Composable
fun PatternsSetupHeader(modifier: Modifier = Modifier) {
    // Padding is added after the caller's modifier, so the 16 dp lies inside any size or
    // background the caller sets.
    Column(modifier = modifier.padding(vertical = 16.dp)) {
        AppText(text = stringResource(R.string.patterns_setup_title), style = MaterialTheme.typography.headlineSmall)
        // The 8 dp top padding separates the description from the title.
        AppText(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(R.string.patterns_setup_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.textSecondary,
        )
    }
}
