/*
 * Draws a lock icon that shows the locked image when checked and the unlocked one otherwise, and
 * on a ripple-free click reports the opposite state.
 */
package app.chart.settings

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources2.StringIds
import uikit.utils.clickableNoRipple

@Composable
internal fun LockedCheckboxButton(
    modifier: Modifier = Modifier,
    checked: Boolean,
    color: Color,
    onCheckboxToggled: (checked: Boolean) -> Unit,
    label: String? = null,
) {
    if (checked) {
        // A click reports the opposite of the current state
        val modifier2 = modifier.clickableNoRipple {
            onCheckboxToggled(false)
        }

        Icon(painterResource(StringIds.lockedIcon), label, modifier2, color)

    } else {
        // The state is not kept here, so the icon only changes once the caller passes the new
        // checked value back.
        val modifier2 = modifier.clickableNoRipple {
            onCheckboxToggled(true)
        }

        Icon(painterResource(StringIds.unlockedIcon), label, modifier2, color)
    }
}
