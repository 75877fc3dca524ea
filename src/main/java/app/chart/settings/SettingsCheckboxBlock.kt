/*
 * Chooses how a checkbox chart tool setting is drawn by its key: "locked" and "visible" get their
 * own buttons, and any other key shows the setting's icon. Every branch tints with the theme icon
 * color and passes the callback through.
 */
package app.chart.settings

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.drawing.state.ChartToolSetting
import app.chart.drawings.ChartToolSettingsIcon
import uikit.utils.clickableNoRipple
import unnamed.iconColor

@Composable
internal fun SettingsCheckboxBlock(
    modifier: Modifier = Modifier,
    setting: ChartToolSetting.Checkbox,
    checked: Boolean,
    onCheckboxToggled: (checked: Boolean) -> Unit,
) {
    when (setting.key) {
        "locked" -> {
            // The setting title becomes the lock icon's content description.
            LockedCheckboxButton(modifier, checked, MaterialTheme.colors.iconColor, onCheckboxToggled, setting.title)
        }

        "visible" -> {
            VisibleCheckboxButton(modifier, checked, onCheckboxToggled, MaterialTheme.colors.iconColor, setting.title)
        }

        else -> {
            // Any other setting: the whole icon toggles the checkbox
            val modifier2 = modifier.clickableNoRipple {
                onCheckboxToggled(!checked)
            }

            ChartToolSettingsIcon(modifier2, setting, MaterialTheme.colors.iconColor)
        }
    }
}
