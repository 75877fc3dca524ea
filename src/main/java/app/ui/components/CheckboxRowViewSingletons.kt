package app.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Kept in an object, so every caller shares this single lambda instance.
 */
internal object CheckboxRowViewSingletons {
    /**
     * This is just a mock composable to debug the checkbox row composable
     */
    val checkboxRowText: @Composable () -> Unit = {
        Text(
            text = "Checkbox 1 text Checkbox 1 text Checkbox 1 text Checkbox 1 text",
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body1,
        )
    }
}
