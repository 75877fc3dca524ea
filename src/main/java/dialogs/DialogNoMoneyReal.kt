/*
 * Compose content for an insufficient-funds dialog: a title, a message in the secondary text
 * color, and a left-aligned row of two buttons. Each button forwards its click to a callback
 * supplied by the caller. Vertical and horizontal gaps come from AppTheme dimensions rather than
 * fixed values.
 */
package dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import ui.spacer.SpacerType
import ui.spacer.spacerView
import unnamed.textSecondary

/**
 * Only the outer column receives the caller's modifier. Both callbacks default to empty lambdas,
 * so a click does nothing unless the caller passes a handler.
 */
@Composable
fun DialogNoMoneyReal(
    modifier: Modifier = Modifier,
    firstAction: () -> Unit = {},
    secondAction: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        Text(
            text = stringResource(R.string.dialog_insufficient_funds_title),
            style = MaterialTheme.typography.h6,
        )

        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.titleSpacing))

        Text(
            text = stringResource(R.string.dialog_insufficient_funds_message),
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.textSecondary
        )

        spacerView(type = SpacerType.Vertical(AppTheme.dimensions.messageSpacing))

        // Arrangement.Start packs the buttons at the left edge with a themed gap between them. The
        // first button uses the extra-large size and the second the medium size, so their widths
        // and heights can differ.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
        ) {
            ButtonView(
                modifier = Modifier,
                text = stringResource(R.string.dialog_insufficient_funds_first_action_title),
                onClick = { firstAction() },
                size = SizeVariant.XLargeVariant,
            )

            spacerView(type = SpacerType.Horizontal(AppTheme.dimensions.buttonSpacing))

            ButtonView(
                modifier = Modifier,
                text = stringResource(R.string.dialog_insufficient_funds_second_action_title),
                onClick = { secondAction() },
                size = SizeVariant.MediumVariant,
            )
        }
    }
}
