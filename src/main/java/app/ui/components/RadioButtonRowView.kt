/*
 * Draws a full-width clickable row with a radio button, a spacer and caller-supplied content. Row
 * taps pass through an enabled check, so a disabled row ignores them.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun RadioButtonRowView(
    modifier: Modifier = Modifier,
    selected : Boolean,
    onClick : () -> Unit,
    enabled : Boolean = true,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable () -> Unit
)
{
    // The wrapper is rebuilt only when enabled or onClick changes, so each tap reads the current
    // flag. With enabled false, a tap on the row does nothing.
    val onClickReal : () -> Unit = remember(enabled,onClick) {
        {
            if (enabled) {
                onClick()
            }
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClickReal)
            .padding(
                horizontal = AppTheme.dimensions.horizontalPadding,
                vertical = AppTheme.dimensions.verticalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = verticalAlignment,
    ) {

        // The button receives the raw onClick together with enabled and handles its own disabled
        // state.
        RadioButtonView(
            selected = selected,
            onClick = onClick,
            enabled = enabled)

        // Separates the radio button from the content using the theme spacing.
        spacerView(SpacerType.Horizontal(AppTheme.dimensions.spacing))

        content()
    }
}
