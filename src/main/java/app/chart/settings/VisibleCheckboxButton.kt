package app.chart.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import androidx.compose.ui.graphics.Color
import app.resources2.StringIds
import uikit.utils.clickableNoRipple

/**
 * A checkbox drawn as an icon that toggles its checked state when clicked.
 *
 * @param modifier Modifier to be applied to the root element
 * @param checked Current checked state
 * @param onCheckboxToggled Callback when the checkbox is toggled, receives the new state
 * @param color Tint for the checkbox icon
 * @param contentDescription Content description for accessibility
 */
@Composable
 fun VisibleCheckboxButton(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckboxToggled: (Boolean) -> Unit,
    color: Color,
    contentDescription: String? = null
) {
    // Toggle the checked state on click, without a ripple
    val clickableModifier = modifier.clickableNoRipple {
        // Reports the inverted value only. The caller owns the checked state, so the icon changes
        // only when the caller passes the new value back.
        onCheckboxToggled(!checked)
    }

    // Choose the appropriate icon based on checked state
    val icon = if (checked) {
        // A null contentDescription leaves the icon without an accessibility label.
        painterResource(StringIds.checkboxChecked) // Checked icon
    } else {
        painterResource(StringIds.checkboxUnchecked) // Unchecked icon
    }

    // Display the icon tinted with the given color
    Icon(icon, contentDescription, clickableModifier, color)
}
