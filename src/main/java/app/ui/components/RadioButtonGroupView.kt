package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun RadioButtonGroupView(
    modifier: Modifier = Modifier, items: fb0.e_2<RadioButtonItem>, onClick: (String) -> Unit
) {
    Column(modifier) {
        // There is one row per item, in iteration order. A click reports that item's id, not its
        // text.
        for (item: RadioButtonItem in items) {
            RadioButtonRowView(
                selected = item.isSelected(),
                onClick = { onClick(item.getId()) },
                enabled = item.isEnabled()
            ) {
                // Disabled items draw their text with the onSurface token instead of onBackground.
                Text(
                    item.getText(),
                    color = if (item.isEnabled()) MaterialTheme.colors.onBackground else ColorTokens.onSurface(MaterialTheme.colors),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
