/*
 * Draws a label next to a switch, with the whole row acting as the toggle, plus an interactive
 * preview. The view keeps no state of its own: tapping the row or the switch only reports the
 * requested value through onCheckedChange. The caller must store that value and pass it back as
 * checked, as the preview does, or the switch never moves.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme
import app.theme.Text
import app.ui.style.AppMaterialTheme

@Composable
fun HeaderWithSwitchView(
    modifier: Modifier =
        Modifier,
    onCheckedChange: (Boolean) -> Unit,
    label: String? = "",
    checked: Boolean = false,
    enabled: Boolean = true,
) {
    // The row click sends the inverse of the current value, so checked = false reports true.
    // Passing enabled here means a disabled view ignores taps on the label area too, not just on
    // the switch.
    Row(
        modifier =
            modifier
                .clickable(
                    enabled = enabled,
                    onClick = { onCheckedChange(!checked) },
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the label column all width the switch does not need, which keeps the
        // switch at the row's end.
        Column(
            modifier =
                Modifier
                    .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = label,
                style = AppTheme.typography().bodyLarge,
                color = AppTheme.colors().onSurface,
            )
        }
        SwitchView(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
        )
    }
}

@Preview(showBackground = false)
@Composable
fun PreviewHeaderWithSwitchView() {
    // remember keeps the toggled value across recompositions, so the preview switch flips back and
    // forth when tapped.
    val checked = remember { mutableStateOf(true) }
    AppMaterialTheme {
        Column(
            modifier =
                Modifier
                    .background(AppTheme.colors().background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderWithSwitchView(
                checked = checked.value,
                label = "Header with switch",
                onCheckedChange = { checked.value = it },
            )
        }
    }
}
