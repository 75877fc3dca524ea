/*
 * Shows a dialog with a title, secondary-colored body text and one dismiss button. The button and
 * the dialog's own dismiss both call the same listener.
 */
package app.offer.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.theme.Text
import app.ui.components.ButtonView
import app.ui.components.DialogView
import app.ui.components.SizeVariant
import app.ui.style.AppTheme as AppStyle
import unnamed.textSecondary
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun showHelpDialog(
    modifier: Modifier = Modifier,
    titleHelp: String,
    bodyHelp: String,
    dismissListener: () -> Unit,
) {
    DialogView(
        modifier = modifier,
        onDismiss = { dismissListener.invoke() },
    ) {
        Text(
            text = titleHelp,
            style = AppTheme.typography.titleLarge,
        )
        // A medium fixed gap separates the title from the body.
        spacerView(type = SpacerType.Fixed(AppStyle.dimensions.medium))
        Text(
            text = bodyHelp,
            style = AppTheme.typography.bodyMedium,
            color = AppTheme.colors.textSecondary,
        )
        // A larger gap sets the button apart from the body text.
        spacerView(type = SpacerType.Fixed(AppStyle.dimensions.large))
        // The label comes from a string resource, not a parameter, so callers cannot change it.
        ButtonView(
            text = stringResource(ResourceIds2.dismissLabel),
            size = SizeVariant.LargeVariant
        ) {
            dismissListener.invoke()
        }
    }
}
