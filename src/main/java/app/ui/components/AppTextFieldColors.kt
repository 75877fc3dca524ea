/*
 * Gives outlined text fields one color set taken from MaterialTheme.colors. Focused fields use
 * primary, error state uses the error color for border, cursor, label and trailing icon, and
 * disabled fields use the disabled palette entries. The background is transparent, so the field
 * shows whatever lies behind it.
 */
package app.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import unnamed.disabledContainer
import unnamed.disabledContent
import unnamed.textPrimary
import unnamed.textSecondary

internal object AppTextFieldColors {
    @Composable
    fun outlinedTextFieldColors(): TextFieldColors =
        MaterialTheme.colors.run {
            // Inside run the Colors object is the receiver, so primary, error and the imported
            // extensions all resolve against it; any argument not passed here keeps its library
            // default.
            TextFieldDefaults.outlinedTextFieldColors(
            textColor = textPrimary,
            focusedLabelColor = primary,
            focusedBorderColor = primary,
            backgroundColor = Color.Transparent,
            unfocusedBorderColor = disabledContent,
            unfocusedLabelColor = textSecondary,
            errorBorderColor = error,
            errorCursorColor = error,
            errorLabelColor = error,
            errorTrailingIconColor = error,
            disabledBorderColor = disabledContainer,
            disabledTextColor = disabledContent,
            disabledLabelColor = disabledContent,
            disabledTrailingIconColor = disabledContent
        )
        }
}
