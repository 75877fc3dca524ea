/*
 * Shows the current value as a heading and, when there is more than one option, a down-arrow that
 * opens a dropdown menu of the options. Whether the menu is open is held locally in this
 * composable, while the chosen value belongs to the caller. Picking an item reports it through
 * onSelect and closes the menu, and the shown text changes only when the caller passes a new
 * value.
 */
package payments.inputs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import theme.AppTheme
import unnamed.textPrimary
import unnamed.textSecondary

@Composable
internal fun SelectFieldView(
    modifier: Modifier = Modifier,
    value: String,
    options: List<String>,
    onSelect: (String) -> Unit
) {
    // Remembered across recompositions so the menu stays open while the parent redraws; it starts
    // closed.
    var expanded by remember { mutableStateOf(false) }

    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // With zero or one option the value is drawn in the secondary text color, matching the
        // absence of the arrow.
        Text(
            text = value,
            color = if(options.size > 1) MaterialTheme.colors.textPrimary else MaterialTheme.colors.textSecondary,
            style = MaterialTheme.typography.h6
        )

        // The arrow and the menu are only offered when there is something to choose from
        if(options.size > 1){
            Box {
                // Clipping before clickable keeps the press ripple inside a circle; tapping here
                // only opens the menu.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    tint = MaterialTheme.colors.textPrimary,
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable { expanded = true }
                )

                // Placed in the same Box as the arrow so the menu is anchored to it; tapping
                // outside sets expanded back to false.
                DropdownMenu(
                    expanded= expanded,
                    onDismissRequest = { expanded = false }
                ) {
                    // Selecting the item that is already shown still calls onSelect.
                    options.forEach { option ->
                        DropdownMenuItem(
                            onClick = {
                                onSelect(option)
                                expanded = false
                            }
                        ) {
                            Text(option,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .fillMaxWidth()
                                    .padding(horizontal = AppTheme.spacing.one, vertical = AppTheme.spacing.two)
                                    .background(MaterialTheme.colors.surface),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.body2)
                        }
                    }
                }
            }
        }

    }
}
