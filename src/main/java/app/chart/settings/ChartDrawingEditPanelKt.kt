/*
 * Renders a floating toolbar for editing the active chart drawing tool. ChartDrawingEditPanel
 * draws the shadowed, rounded panel and passes every callback to SelectBlock. SelectBlock emits
 * the row of controls: an optional button that opens detailed settings, one control per compact
 * checkbox, color or select setting, and a final delete button. It keeps the key of the one color
 * or select control that is open in local state, and each pick, dismiss, settings tap or delete
 * tap resets it. Value changes leave through onSettingChanged as ChartToolSettingChange objects
 * carrying the tool id, setting key and new value.
 */
package app.chart.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import app.ui.style.AppTheme
import app.ui.theme.DimensTheme
import app.theme.iconTint
import app.drawing.state.ActiveDrawingTool
import app.drawing.state.ActiveToolSetting
import app.drawing.state.ChartToolSetting
import app.drawing.state.ChartToolSettingChange

import uikit.utils.clickableNoRipple
import ui.spacer.SpacerView
import ui.spacer.SpacerType

@Composable
internal fun ChartDrawingEditPanel(
    modifier: Modifier = Modifier,
    activeDrawingTool: ActiveDrawingTool,
    onSettingChanged: (ChartToolSettingChange) -> Unit,
    onDeleteRequested: (String) -> Unit,
    onSettingsDetails: () -> Unit,
) {
    // The shadow comes first in the modifier chain, so it is drawn beneath the background, and it
    // is unclipped so it shows outside the rounded shape. The empty click handler makes taps on
    // the panel area itself do nothing.
    Row(
        modifier = modifier
            .shadow(
                elevation = DimensTheme.dimens.elevation,
                shape = RoundedCornerShape(DimensTheme.dimens.cornerRadius),
                clip = false
            )
            .background(
                color = AppTheme.colors.panelBackground,
                shape = RoundedCornerShape(DimensTheme.dimens.cornerRadius)
            )
            .padding(9.dp)
            .clickableNoRipple(
                onClick = {}
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SelectBlock has no layout root of its own, so each Box and spacer it emits becomes a
        // direct child of this Row and is centered vertically.
        SelectBlock(
            activeDrawingTool = activeDrawingTool,
            onSettingChanged = onSettingChanged,
            onDeleteRequested = onDeleteRequested,
            onSettingsDetails = onSettingsDetails
        )
    }
}

@Composable
private fun SelectBlock(
    activeDrawingTool: ActiveDrawingTool,
    onSettingChanged: (ChartToolSettingChange) -> Unit,
    onDeleteRequested: (String) -> Unit,
    onSettingsDetails: () -> Unit
) {
    // Settings that are edited directly in the panel
    val runtimeSettings = remember(activeDrawingTool) {
        // This list is recomputed only when activeDrawingTool changes, and its order follows the
        // settings map's values.
        activeDrawingTool.settings.values.filter { it.setting.compact }
    }
    // Holds the key of the open color or select control. It is remembered without a key on
    // activeDrawingTool, so it persists when the tool changes.
    var selectedKey by remember { mutableStateOf("") }
    val selectedShape = RoundedCornerShape(4.dp)
    // Clip comes before background, so the highlight is painted inside the 4dp rounded shape. It
    // is applied only to the open select control.
    val selectedBoxModifier = Modifier
        .clip(
            shape = selectedShape
        )
        .background(
            color = AppTheme.colors.selectedBackground
        )

    // The settings button appears only when at least one setting other than "visible" is
    // non-compact and so is missing from the row. For example, a compact color plus a non-compact
    // number shows the button, while a tool whose only non-compact setting is "visible" does not.
    if (activeDrawingTool.settings.values.hasEnabledNonVisibleSetting()) {
        Box(modifier = Modifier.size(30.dp), contentAlignment = Alignment.Center) {
            DetailedSettingsButtonBlock(
                Modifier
                    .size(IconSizes.iconSize)
                    .clickableNoRipple {
                        // Opening detailed settings closes any open inline control first.
                        selectedKey = ""
                        onSettingsDetails()
                    },
                AppTheme.colors.iconTint,
                "Settings"
            )
        }
        SpacerView(
            type = SpacerType.Horizontal(2.dp),
        )
    }

    // Only checkbox, color and select settings produce controls. Number, text and any other
    // compact settings are skipped and get no spacer, and each rendered control is followed by a
    // 2dp gap.
    runtimeSettings.forEach { setting ->
        when (setting.setting) {
            is ChartToolSetting.Checkbox -> {
                Box(modifier = Modifier.size(30.dp), contentAlignment = Alignment.Center) {
                    // Checkbox toggles are reported at once and never touch selectedKey. A
                    // checkbox with no stored value shows as unchecked.
                    SettingsCheckboxBlock(
                        modifier = Modifier.size(IconSizes.iconSize),
                        setting = setting.setting,
                        checked = setting.valueOrDefault(default = false),
                        onCheckboxToggled = { value ->
                            val newValue = ChartToolSettingChange(
                                toolId = activeDrawingTool.toolId,
                                settingId = setting.setting.key,
                                settingValue = value
                            )
                            onSettingChanged(newValue)
                        }
                    )
                }
                SpacerView(
                    type = SpacerType.Horizontal(2.dp),
                )
            }

            is ChartToolSetting.Color -> {
                Box(modifier = Modifier.size(30.dp), contentAlignment = Alignment.Center) {
                    // Tapping a swatch stores its key, which opens it and closes any other open
                    // control. Picking a color closes it and reports the value, while dismissing
                    // only closes it. A swatch with no stored value falls back to "#000000".
                    SettingsColorBlock(
                        selected = selectedKey == setting.setting.key,
                        hexColor = setting.valueOrDefault(default = "#000000"),
                        onColorClicked = { selectedKey = setting.setting.key },
                        onColorPicked = { color ->
                            selectedKey = ""
                            onSettingChanged(
                                ChartToolSettingChange(
                                    toolId = activeDrawingTool.toolId,
                                    settingId = setting.setting.key,
                                    settingValue = color
                                )
                            )
                        },
                        onDismiss = { selectedKey = "" }
                    )
                }
                SpacerView(
                    type = SpacerType.Horizontal(2.dp),
                )
            }

            is ChartToolSetting.Select -> {
                val select = setting.setting
                // When no option is stored, selectedOptionValue falls back to the first option's
                // key, or to an empty string if the select has no options. Choosing an option
                // closes the list and reports the option key.
                renderSettingsSelect(
                    modifier = Modifier
                        .height(30.dp)
                        .let {
                            // The highlight is added only while this select is open. Because
                            // padding comes after it in the chain, the highlight also covers the
                            // padded area around the content.
                            val value = selectedKey == select.key
                            if (value) {
                                it.then(selectedBoxModifier)
                            } else {
                                it
                            }
                        }
                        .padding(5.dp),
                    expanded = selectedKey == select.key,
                    setting = select,
                    selectedOptionValue = setting.valueOrDefault(
                        default = select.selects.firstOrNull()?.key.orEmpty()
                    ),
                    onIconClicked = { selectedKey = select.key },
                    onOptionSelected = { optionKey ->
                        selectedKey = ""
                        onSettingChanged(
                            ChartToolSettingChange(
                                toolId = activeDrawingTool.toolId,
                                settingId = select.key,
                                settingValue = optionKey
                            )
                        )
                    },
                    onDismiss = { selectedKey = "" }
                )
                SpacerView(
                    type = SpacerType.Horizontal(2.dp),
                )
            }

            is ChartToolSetting.Number -> {

            }

            is ChartToolSetting.Text -> {

            }

            else -> {

            }
        }
    }
    // The delete button always ends the row, whatever settings the tool has. It closes any open
    // control before reporting the tool id.
    Box(modifier = Modifier.size(30.dp), contentAlignment = Alignment.Center) {
        SettingsDeleteButton(
            Modifier
                .size(IconSizes.iconSize)
                .clickableNoRipple {
                    selectedKey = ""
                    onDeleteRequested(activeDrawingTool.toolId)
                },
            AppTheme.colors.iconTint,
            "Delete"
        )
    }
}

// True when some setting other than "visible" is not shown in the panel itself
private fun Collection<ActiveToolSetting>.hasEnabledNonVisibleSetting(): Boolean =
    filter { publicSetting -> publicSetting.setting.key != "visible" }
        .firstOrNull { publicSetting -> !publicSetting.setting.compact } != null
