/*
 * Shows an editing screen for one active drawing tool: a top bar whose back action dismisses, a
 * rounded-bottom lazy list with one editor per setting, and a confirm button. Every edit is
 * wrapped in a ChartToolSettingChange tagged with the tool's id and passed up through
 * onPendingSettingChanged. The screen holds no state of its own, so the values it shows come only
 * from editedTool. Only text settings get an editor at present.
 */
package app.chart.drawingsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.drawing.state.ActiveDrawingTool
import app.drawing.state.ActiveToolSetting
import app.drawing.state.ChartToolSetting
import app.drawing.state.ChartToolSettingChange
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.ui.components.SizeVariant
import app.ui.components.ButtonView
import app.ui.components.TopAppBarView
import ui.spacer.SpacerType
import ui.spacer.spacerView

/**
 * The enabled flag only gates the confirm button; the back action and the setting editors ignore
 * it.
 */
@Composable
fun ChartDrawingSettingsScreen(
    modifier: Modifier = Modifier,
    editedTool: ActiveDrawingTool,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onPendingSettingChanged: (ChartToolSettingChange) -> Unit,
    enabled: Boolean
) {
    val backgroundColor = MaterialTheme.colors.background

    Scaffold(
        modifier = modifier,
        backgroundColor = backgroundColor,
        topBar = {
            TopAppBarView(
                title = { },
                showBack = true,
                onBack = onDismiss
            )
        }
    ) { paddings ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LazyColumn(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colors.surface,
                        shape = RoundedCornerShape(bottomStart = 32.dp, bottomEnd = 32.dp)
                    )
                    .padding(paddingValues = paddings)
                    .fillMaxWidth()
            ) {
                item {
                }

                // The filtered list is rebuilt on each recomposition, in the iteration order of
                // the tool's settings map.
                val items = editedTool.listSettingsExcludingVisibility()
                // Each row's key is its setting key, so keys must be unique within the list; a
                // duplicate key makes LazyColumn throw.
                items(count = items.size,
                    key = { index -> items[index].setting.key }) { index ->
                    SettingBlock(
                        setting = items[index],
                        onValueChanged = { key, value ->
                            onPendingSettingChanged(
                                ChartToolSettingChange(
                                    toolId = editedTool.toolId,
                                    settingId = key,
                                    settingValue = value
                                )
                            )
                        }
                    )
                }
            }
            spacerView(type = SpacerType.Vertical(16.dp))

            ButtonView(
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.padding)
                    .fillMaxWidth(),
                text = stringResource(id = ResourceIds2.confirmButtonLabel),
                enabled = enabled,
                size = SizeVariant.SmallVariant
            ) {
                onConfirm()
            }
        }
    }
}

@Composable
private fun SettingBlock(
    setting: ActiveToolSetting, onValueChanged: (String, Any) -> Unit
) {
    val settingDefinition = setting.setting
    when (settingDefinition) {

        is ChartToolSetting.Text -> {
            DrawingTextBlockSetting(
                label = settingDefinition.title,
                value = setting.valueOrDefault(""),
                onValueChanged = { newValue ->
                    if (newValue.length <= settingDefinition.maxLength) {
                        onValueChanged(settingDefinition.key, newValue)
                    }
                }
            )
            spacerView(type = SpacerType.Vertical(16.dp))
        }
        else -> Unit
    }
}

/**
 * A setting is hidden only if it is both compact and keyed "visible", so a non-compact "visible"
 * setting still gets a row.
 */
private fun ActiveDrawingTool.listSettingsExcludingVisibility(): List<ActiveToolSetting> {
    return settings.values.filterNot {
        it.setting.compact && it.setting.key == "visible"
    }
}
