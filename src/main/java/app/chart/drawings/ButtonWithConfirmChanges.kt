/*
 * Draws a row with a cancel button and, when showConfirm is true, a confirm button after a
 * horizontal gap; both click handlers come from the caller.
 */
package app.chart.drawings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.ResourceIds2 as ResourceIds
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun ButtonWithConfirmChanges(
    modifier: Modifier = Modifier,
    showConfirm: Boolean,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    Row(
        modifier = modifier
    ) {
        // With confirm shown, cancel is fixed at 121 dp and confirm's weight takes the rest of the
        // row; without it, cancel's weight fills the whole row.
        ButtonView(
            modifier = if (showConfirm) Modifier.width(121.dp) else Modifier.weight(1f),
            onClick = onCancelClick,
            text = stringResource(ResourceIds.cancel),
            size = SizeVariant.SmallVariant
        )

        if (showConfirm) {
            // The gap appears only alongside confirm, so a lone cancel button has no trailing
            // space.
            spacerView(type = SpacerType.Horizontal(AppTheme.spacing.paddingBig))
            ButtonView(
                modifier = Modifier.weight(1f),
                onClick = onConfirmClick,
                text = stringResource(ResourceIds.confirm),
                size = SizeVariant.ConfirmVariant
            )
        }
    }
}
