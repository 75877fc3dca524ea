/*
 * Renders a chart settings bottom sheet made of labelled switches. ChartSettingsBottomSheet reads
 * the controller's settings flow as Compose state and passes the values, along with controller
 * setters as callbacks, to the stateless Content layout. Content stacks a title, then an optional
 * trade section with one switch, then a tools section with an optional theme switch and four
 * switches that always show. Spacers and dividers separate the sections. Toggling a switch keeps
 * no local state, so a switch only flips on screen after the flow emits updated settings and the
 * sheet recomposes.
 */
package app.chart.drawings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.candles.ChartSettingsController
import app.resources2.R
import ui.spacer.spacerView
import ui.spacer.SpacerType
import app.ui.components.SwitchView
import app.ui.style.AppTheme as StyleTheme
import app.theme.sheetBackground

@Composable
fun ChartSettingsBottomSheet(
    modifier: Modifier = Modifier,
    settingsComponent: ChartSettingsController,
) {
    // The state is read during this composable's body, so each new emission from chartSettingsFlow
    // recomposes the whole sheet with the fresh ChartSettingsState.
    val settings                   = readSettingsState(settingsComponent.chartSettingsFlow.collectAsState())
    // Each callback is a bound method reference, so a switch's new Boolean goes straight to the
    // controller setter given here, with no intermediate handling.
    Content(
        modifier                   = modifier,
        settings                   = settings,
        onThemeChange              = settingsComponent::setDarkTheme,
        onBidChange                = settingsComponent::setCrosshairEnabled,
        onAskChange                = settingsComponent::setGridEnabled,
        onOrdersChange             = settingsComponent::setLabelsEnabled,
        onPendingChange            = settingsComponent::setIndicatorsEnabled,
        onOneTouchChange           = settingsComponent::setVolumeEnabled,
    )
}

/**
 * Returns state.value. Because it is called during composition, the read is tracked in the
 * caller's scope.
 */
private fun readSettingsState(state: State<ChartSettingsState>): ChartSettingsState {
    return state.value
}

/**
 * Layout order depends on the settings flags. Every vertical gap comes from an explicit
 * spacerView, except the top and bottom padding on the Column.
 */
@Composable
private fun Content(
    modifier: Modifier = Modifier,
    settings: ChartSettingsState,
    onThemeChange: (Boolean) -> Unit,
    onBidChange: (Boolean) -> Unit,
    onAskChange: (Boolean) -> Unit,
    onOrdersChange: (Boolean) -> Unit,
    onPendingChange: (Boolean) -> Unit,
    onOneTouchChange: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.sheetBackground)
            .padding(vertical = StyleTheme.dimensions.contentPadding),
    ) {
        spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.rowSpacing))
        MainHeader()
        // When isTwoTouchSwitcherEnabled is false, the trade header, its divider and the one-touch
        // switch are all skipped, so the tools section follows the title after a single
        // dividerSpacing gap.
        if (settings.isTwoTouchSwitcherEnabled) {
            spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.rowSpacing))
            TradeHeader()
            spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.dividerSpacing))
            Divider()
            spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.dividerSpacing))

            SwitchRow(
                checked = settings.isOneTouchEnabled,
                onCheckedChange = onOneTouchChange,
                label = stringResource(R.string.chart_settings_one_touch),
            )
            // With the trade section shown, the gap before the tools header is contentPadding plus
            // the dividerSpacing on the next line.
            spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.contentPadding))
        }
        spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.dividerSpacing))
        ToolsHeader()
        spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.dividerSpacing))
        Divider()
        spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.dividerSpacing))

        // The rowSpacing after the theme switch sits inside this branch, so hiding the switch
        // leaves no extra gap above the next row.
        if (settings.isThemeSwitcherEnabled) {
            SwitchRow(
                checked = settings.isDarkThemeEnabled,
                onCheckedChange = onThemeChange,
                label = stringResource(R.string.chart_settings_theme),
            )
            spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.rowSpacing))
        }

        SwitchRow(
            checked = settings.isBidEnabled,
            onCheckedChange = onBidChange,
            label = stringResource(R.string.chart_settings_bid),
        )
        spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.rowSpacing))

        SwitchRow(
            checked = settings.isAskEnabled,
            onCheckedChange = onAskChange,
            label = stringResource(R.string.chart_settings_ask),
        )
        spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.rowSpacing))

        SwitchRow(
            checked = settings.isOrdersEnabled,
            onCheckedChange = onOrdersChange,
            label = stringResource(R.string.chart_settings_orders),
        )
        spacerView(type = SpacerType.Vertical(StyleTheme.dimensions.rowSpacing))

        // The last switch has no trailing spacer. The space below it comes only from the Column's
        // vertical contentPadding.
        SwitchRow(
            checked = settings.isPendingEnabled,
            onCheckedChange = onPendingChange,
            label = stringResource(R.string.chart_settings_pending),
        )
    }
}

/**
 * Title text uses h6 in onSurface colour, with the same horizontal inset as the rows so their left
 * edges line up.
 */
@Composable
private fun MainHeader() {
    val label = stringResource(R.string.chart_settings_title)
    Text(
        modifier = Modifier.padding(horizontal = StyleTheme.dimensions.contentPadding, vertical = 0.dp),
        text = label,
        style = MaterialTheme.typography.h6,
        color = MaterialTheme.colors.onSurface,
    )
}

/**
 * Lays out one setting as a label followed by a switch. The controlled state is checked, and
 * changes are only reported through onCheckedChange.
 */
@Composable
private fun SwitchRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = StyleTheme.dimensions.contentPadding, vertical = 0.dp)
            .fillMaxWidth(),
    ) {
        // weight(1f) gives the label all the width left over after SwitchView, which pushes the
        // switch to the row's trailing edge whatever the label length.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(StyleTheme.dimensions.itemSpacing),
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface,
            )
        }
        SwitchView(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
}

/**
 * Section caption shares its style with TradeHeader, and the two differ only in their string
 * resource.
 */
@Composable
private fun ToolsHeader() {
    val label = stringResource(R.string.chart_settings_tools)
    Text(
        modifier = Modifier.padding(horizontal = StyleTheme.dimensions.contentPadding, vertical = 0.dp),
        text = label,
        style = MaterialTheme.typography.caption,
        color = MaterialTheme.colors.headerText,
    )
}

/**
 * Composed only inside the isTwoTouchSwitcherEnabled branch of Content.
 */
@Composable
private fun TradeHeader() {
    val label = stringResource(R.string.chart_settings_trade)
    Text(
        modifier = Modifier.padding(horizontal = StyleTheme.dimensions.contentPadding, vertical = 0.dp),
        text = label,
        style = MaterialTheme.typography.caption,
        color = MaterialTheme.colors.headerText,
    )
}
