/*
 * Shows a full-width column with a title, a message in primary content color and a large
 * full-width close button, spaced by theme dimensions. Pressing the button calls the caller's
 * onClose.
 */
package ui.call.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import ui.spacer.SpacerType
import ui.spacer.spacerView
import unnamed.ColorTokens

@Composable
public fun ConnectionWarningDialog(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    // rememberUpdatedState keeps the newest onClose across recompositions, so the click lambda
    // calls the callback from the latest composition rather than the one it first captured.
    val currentOnClose by rememberUpdatedState(onClose)
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = stringResource(ResourceIds2.connectionWarningTitle),
            style = MaterialTheme.typography.h6,
        )
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.titleSpacing))
        Text(
            text = stringResource(ResourceIds2.connectionWarningMessage),
            color = ColorTokens.primaryContent(MaterialTheme.colors),
            style = MaterialTheme.typography.body2,
        )
        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.contentSpacing))
        // The button gets its own fillMaxWidth modifier, so the caller's modifier shapes only the
        // surrounding Column.
        ButtonView(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(ResourceIds2.connectionWarningClose),
            size = SizeVariant.LargeVariant,
            onClick = { currentOnClose() },
        )
    }
}
