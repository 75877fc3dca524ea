package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * An outlined text field with its label and a helper line under it, in the error colour while
 * errorState is set; an empty helper text shows no line.
 */
@Composable
fun TextFieldView(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    errorState: Boolean = false,
    helperText: String = "",
) {
    Column(modifier = modifier) {
        OutlinedTextField(value = value, onValueChange = onValueChange, label = label, isError = errorState)
        if (helperText.isNotEmpty()) {
            Text(
                text = helperText,
                color = if (errorState) MaterialTheme.colors.error else Color.Unspecified,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}
