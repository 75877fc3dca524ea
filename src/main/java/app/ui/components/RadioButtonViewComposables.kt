/*
 * Wraps the Material RadioButton with theme-derived colors: secondary when selected, and
 * ColorTokens values when unselected or disabled. Selection state and clicks come entirely from
 * the caller, so the button shows whatever selected is passed in.
 */
package app.ui.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import unnamed.ColorTokens

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RadioButtonView(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean = true
) {

    // With enforcement turned off, the radio button is not padded out to the minimum touch-target
    // size, so in layouts it takes only its own drawn size.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        val colors = RadioButtonDefaults.colors(
            selectedColor = MaterialTheme.colors.secondary,
            unselectedColor = ColorTokens.inactiveColor(MaterialTheme.colors),
            disabledColor = ColorTokens.disabledColor(MaterialTheme.colors)
        )


        RadioButton(
            selected = selected,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = colors
        )

    }


}
