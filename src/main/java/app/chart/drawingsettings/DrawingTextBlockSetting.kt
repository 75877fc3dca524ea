/*
 * Shows a full-width, multi-line outlined text field for a drawing's text, passing each edit to
 * the caller's callback.
 */
package app.chart.drawingsettings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.OutlinedTextField
import app.ui.style.AppTheme

/**
 * Full-width text field for the text of a drawing.
 */
@Composable
fun DrawingTextBlockSetting(
    value: String,
    label: String,
    onValueChanged: (String) -> Unit
) {
    // Padding follows fillMaxWidth, so the field spans the parent's full width and its content is
    // inset by the theme's horizontal padding on both sides.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChanged,
        label = label,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.getDimensions().horizontalPadding),
        singleLine = false
    )
}
