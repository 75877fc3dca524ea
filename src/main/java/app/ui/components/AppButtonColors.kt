/*
 * Builds the Compose Material button color sets for the app's primary, secondary and tertiary
 * styles, in filled and text forms. Every factory reads MaterialTheme.colors, so it must be called
 * during composition inside the theme, and the result follows whatever palette that theme
 * supplies. Filled variants set background and content colors for both enabled and disabled
 * states. Text variants set content colors only.
 */
package app.ui.components

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import unnamed.disabledContainer
import unnamed.disabledContent
import unnamed.secondaryContainer
import unnamed.textPrimary

// A class containing factories for colors defined by the design system.
internal object AppButtonColors {
    @Composable
    fun primaryFilled() =
        ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.primary,
            contentColor = MaterialTheme.colors.onPrimary,
            disabledBackgroundColor = MaterialTheme.colors.disabledContainer,
            disabledContentColor = MaterialTheme.colors.disabledContent,
        )

    /**
     * Text variants pass no background, so it stays at the textButtonColors default.
     */
    @Composable
    fun primaryText() =
        ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colors.primary,
            disabledContentColor = MaterialTheme.colors.disabledContent,
        )

    @Composable
    fun secondaryFilled() =
        ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.secondaryContainer,
            contentColor = MaterialTheme.colors.primary,
            disabledBackgroundColor = MaterialTheme.colors.disabledContainer,
            disabledContentColor = MaterialTheme.colors.disabledContent,
        )

    @Composable
    fun secondaryText() =
        ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colors.textPrimary,
            disabledContentColor = MaterialTheme.colors.disabledContent,
        )

    /**
     * The disabled background is the same surface color as the enabled one, so disabling changes
     * only the content color.
     */
    @Composable
    fun tertiaryFilled() =
        ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.primary,
            disabledBackgroundColor = MaterialTheme.colors.surface,
            disabledContentColor = MaterialTheme.colors.disabledContent,
        )
}
