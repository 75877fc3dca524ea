/*
 * Renders an ordered list of deposit steps as rows of icon and text, with inset dividers between
 * them. Each pair becomes one Row. The space after a row depends on whether that row is the last
 * one, so three steps give two dividers and end with a gap the size of the icon.
 */
package banking.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui.style.AppTheme
import kotlinx.collections.immutable.ImmutableList
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import unnamed.tertiary

@Composable
fun DepositStepsView(
    modifier: Modifier = Modifier,
    steps: ImmutableList<Pair<Int, String>>
) {
    // steps список пар: (иконкаRes, текст) по порядку
    Column(modifier = modifier) {
        // The index is used only to tell the last step apart from the others.
        steps.forEachIndexed { index, (iconRes, text) ->
            Row(modifier = Modifier) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.dimensions.iconSize),
                    tint = MaterialTheme.colors.tertiary
                )
                SpacerView(type = SpacerType.Horizontal(AppTheme.dimensions.spacing))
                Text(
                    text = text,
                    style = MaterialTheme.typography.body1
                )
            }
            // With three steps, indices 0 and 1 take this branch and index 2 takes the else
            // branch. An empty list renders nothing.
            if (index < steps.size - 1) {
                // The gap above the divider is sectionSpacing but the gap below it is only
                // spacing, so the divider sits closer to the next step.
                SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.sectionSpacing))
                // Divider starts under the step text, past the icon and its gap
                Divider(
                    modifier = Modifier.padding(
                        start = AppTheme.dimensions.iconSize + AppTheme.dimensions.spacing
                    )
                )
                SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.spacing))
            } else {
                // The last step gets an icon-sized bottom gap instead of a divider.
                SpacerView(type = SpacerType.Vertical(AppTheme.dimensions.iconSize))
            }
        }
    }
}
