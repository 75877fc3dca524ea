/*
 * Holds ready-made composable lambdas that draw sample buttons, so a caller renders one by
 * invoking the property inside a composition. The five properties ending in Variant pass enabled =
 * false. The five without that suffix repeat the same label and size pairs but leave enabled to
 * ButtonView's default. Every button's onClick is an empty lambda, so tapping does nothing.
 */
package app.showcase.dataproviders

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.components.ButtonView
import app.ui.components.SizeVariant

/**
 * Silences unused-declaration warnings for the object and its properties, since nothing in this
 * file reads them.
 */
@Suppress("Unused")
object ButtonsDataProviderSingletons {
    /**
     * Only the label, size and enabled flag differ between these ButtonView calls. None passes a
     * style, so the text or filled wording in a property's name reaches ButtonView only through
     * its label string.
     */
    val primaryTextButtonVariant: @Composable (() -> Unit) = {
        ButtonView(
            text = "Primary text",
            enabled = false,
            size = SizeVariant.MediumVariant,
            onClick = {}
        )
    }

    val secondaryTextButtonVariant: @Composable (() -> Unit) = {
        ButtonView(
            text = "Secondary text",
            enabled = false,
            size = SizeVariant.XLargeVariant,
            onClick = {}
        )
    }

    val primaryFilledButtonVariant: @Composable (() -> Unit) = {
        ButtonView(
            text = "Primary filled",
            enabled = false,
            size = SizeVariant.SmallVariant,
            onClick = {}
        )
    }

    val secondaryFilledButtonVariant: @Composable (() -> Unit) = {
        ButtonView(
            text = "Secondary filled",
            enabled = false,
            size = SizeVariant.LargeVariant,
            onClick = {}
        )
    }

    val tertiaryFilledButtonVariant: @Composable (() -> Unit) = {
        ButtonView(
            text = "Tertiary filled",
            enabled = false,
            size = SizeVariant.XXLargeVariant,
            onClick = {}
        )
    }

    /**
     * Mirrors primaryTextButtonVariant with the same label and MediumVariant size, but without
     * enabled = false.
     */
    val primaryTextButton: @Composable (() -> Unit) = {
        ButtonView(
            text = "Primary text",
            size = SizeVariant.MediumVariant,
            onClick = {}
        )
    }

    val secondaryTextButton: @Composable (() -> Unit) = {
        ButtonView(
            text = "Secondary text",
            size = SizeVariant.XLargeVariant,
            onClick = {}
        )
    }

    val primaryFilledButton: @Composable (() -> Unit) = {
        ButtonView(
            text = "Primary filled",
            size = SizeVariant.SmallVariant,
            onClick = {}
        )
    }

    val secondaryFilledButton: @Composable (() -> Unit) = {
        ButtonView(
            text = "Secondary filled",
            size = SizeVariant.LargeVariant,
            onClick = {}
        )
    }

    /**
     * Pairs with tertiaryFilledButtonVariant; these two are the only properties here that use
     * XXLargeVariant.
     */
    val tertiaryFilledButton: @Composable (() -> Unit) = {
        ButtonView(
            text = "Tertiary filled",
            size = SizeVariant.XXLargeVariant,
            onClick = {}
        )
    }

    /**
     * Renders a Text rather than a ButtonView. Its colour comes from the current MaterialTheme
     * colorScheme's onSurface.
     */
    val enabledButton: @Composable (() -> Unit) = {
        Text(
            text = "Enabled",
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}
