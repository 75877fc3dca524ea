/*
 * Holds one composable lambda, created once inside an object, that draws a centered title and a
 * centered caption-style description stacked in a column, with fixed spacers above, between and
 * below them. Both strings are resolved from resource ids each time the lambda composes. The
 * lambda is typed as a LazyItemScope extension, so it can be given as an item's content in a lazy
 * list.
 */
package patterns.setup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources2.ResourceIds2
import app.theme.AppTheme
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import unnamed.textSecondary

object ComposableSingletons {
    // Header item of the patterns setup page: title and description between spacers
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Column {
            // The gap above the title is small; the gaps after the title and after the description
            // are large, and all three come from the app theme's spacing values.
            SpacerView(type = SpacerType.Fixed(AppTheme.spacings.small))
            Text(
                text = stringResource(ResourceIds2.patternsSetupTitle),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
            )
            SpacerView(type = SpacerType.Fixed(AppTheme.spacings.large))
            // The description uses the caption style and the theme's secondary text color, where
            // the title uses h6 with the default color.
            Text(
                text = stringResource(ResourceIds2.patternsSetupDescription),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
            SpacerView(type = SpacerType.Fixed(AppTheme.spacings.large))
        }
    }
}
