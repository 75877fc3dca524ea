/*
 * Renders a vertical column of radio rows, one for each item, in list order. Each row takes its
 * selected and enabled flags from its item and reports that item's id through onClick. The group
 * keeps no selection of its own, so a caller must pass new items to move the selection.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList

@Composable
fun RadioButtonGroupView(
    modifier: Modifier = Modifier, items: ImmutableList<RadioButtonItem>, onClick: (String) -> Unit
) {
    Column(modifier) {
        for (item: RadioButtonItem in items) {
            RadioButtonRowView(
                selected = item.selected,
                onClick = { onClick(item.id) },
                enabled = item.enabled
            ) {
                Text(
                    item.text,
                    color = if (item.enabled) MaterialTheme.colors.onBackground else ColorTokens.onSurface(MaterialTheme.colors),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
