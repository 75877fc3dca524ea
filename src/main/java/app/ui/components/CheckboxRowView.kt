/*
 * Draws a full-width row holding a checkbox, a themed horizontal gap and the caller's content,
 * where a tap anywhere on the row asks to flip the checked value. The row does not keep its own
 * state: the caller owns checked and must pass the new value back through onCheckedChange, as the
 * preview does with remembered state. The ripple flag picks between two click modifiers, and each
 * one honours enabled in its own way.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import app.ui.style.AppMaterialTheme
import app.ui.style.AppTheme
import uikit.utils.clickableNoRipple
import ui.spacer.SpacerType
import ui.spacer.spacerView

@Composable
fun CheckboxRowView(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    ripple: Boolean = true,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    horizontalPadding: Dp = AppTheme.dimensions.horizontalPadding,
    verticalPadding: Dp = AppTheme.dimensions.verticalPadding,
    content: @Composable () -> Unit,
) {
    // Here enabled goes straight to clickable, so a disabled row does not react to taps at all;
    // the callback always gets the opposite of the current checked value.
    val rowModifier = if (ripple) {
        modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) {
                onCheckedChange(!checked)
            }
    } else {
        modifier
            .fillMaxWidth()
            .clickableNoRipple {
                // clickableNoRipple is given no enabled flag here, so a disabled row still takes
                // the tap and this check drops it.
                if (enabled) onCheckedChange(!checked)
            }
    }

    // Padding comes after the click modifier, so the padded margin is part of the tappable area.
    Row(
        modifier = rowModifier
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        verticalAlignment = verticalAlignment,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The box gets the same callback and enabled flag, so the caller's state is updated
        // through onCheckedChange whether the box or the rest of the row is tapped.
        CheckboxView(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
        )
        spacerView(
            type = SpacerType.Horizontal(AppTheme.dimensions.contentSpacing)
        )
        content()
    }
}

@Preview
@Composable
fun PreviewCheckboxRowView() {
    // Keeping checked in remembered state lets each toggle feed back into the row and redraw the
    // preview.
    var checked by remember { mutableStateOf(false) }
    AppMaterialTheme {
        Column(modifier = Modifier
            .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CheckboxRowView(
                checked = checked,
                onCheckedChange = { checked = it },
                content = {
                    androidx.compose.material3.Text("Text in Row", style = MaterialTheme.typography.bodyMedium)
                }
            )
        }
    }
}
