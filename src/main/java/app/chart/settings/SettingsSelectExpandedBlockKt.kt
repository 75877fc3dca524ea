/*
 * Draws a select-type chart tool setting as a button that shows the chosen option, with a dropdown
 * that lists every option. renderSettingsSelect finds the chosen option by its value. It then
 * passes that option's key as the icon string and its title as the text to renderSelectButton. The
 * caller owns the open state: it passes in expanded, and it receives the button click, the chosen
 * option's value and dismissal through callbacks. Icons load asynchronously from a URL built by
 * provideChartDrawingUrl.
 */
package app.chart.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.unit.dp
import app.drawing.state.ChartToolSetting
import app.drawing.state.PanelHeaderKind
import app.theme.iconTint
import app.theme.titleColor
import app.ui.components.previewImagePlaceholder
import ui.spacer.SpacerType
import ui.spacer.SpacerView
import app.ui.style.AppTheme
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import uikit.utils.clickableNoRipple

@Composable
fun renderAsyncIcon(modifier: Modifier = Modifier, iconUrl: String?, contentDescription: String, tint: Color? = null) {
    // The same optional tint is applied in both branches, so tinted icons and the fallback block
    // get the same colouring.
    if (iconUrl != null) {
        val url = provideChartDrawingUrl(iconUrl)
        val placeholder = previewImagePlaceholder()
        // With no tint the filter is null and the loaded image keeps its own colours.
        val colorFilter = if (tint != null) ColorFilter.tint(tint) else null
        AsyncImage(
            model = url,
            contentDescription = contentDescription,
            modifier = modifier,
            placeholder = placeholder,
            colorFilter = colorFilter,
        )
    } else {
        // Without an icon URL a plain colour block is drawn in its place
        Image(
            painter = ColorPainter(MaterialTheme.colors.primary),
            contentDescription = contentDescription,
            modifier = modifier,
            colorFilter = if (tint != null) ColorFilter.tint(tint) else null,
        )
    }
}

@Composable
fun renderSelectButton(modifier: Modifier = Modifier, iconUrl: String?, contentDescription: String, kind: PanelHeaderKind) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // ICON shows only the icon and TITLE only the text. COMPLEX shows the icon, a spacer and
        // then the text. Any other kind leaves the row empty.
        when (kind) {
            PanelHeaderKind.ICON -> {
                renderAsyncIcon(Modifier.size(20.dp), iconUrl, contentDescription, MaterialTheme.colors.iconTint)
            }
            PanelHeaderKind.TITLE -> {
                Text(contentDescription, style = MaterialTheme.typography.caption, color = MaterialTheme.colors.titleColor)
            }
            PanelHeaderKind.COMPLEX -> {
                // With no icon string, both the icon and its spacer are dropped, so the text
                // starts at the row's edge.
                if (iconUrl != null) {
                    renderAsyncIcon(Modifier.size(20.dp), iconUrl, contentDescription, MaterialTheme.colors.iconTint)
                    SpacerView(type = SpacerType.Horizontal(AppTheme.dimensions.iconSpacing))
                }
                Text(contentDescription, style = MaterialTheme.typography.caption, color = MaterialTheme.colors.titleColor)
            }
            else -> {}
        }
    }
}

@Composable
fun renderSelectDropdown(expanded: Boolean, options: ImmutableList<ChartToolSetting.SelectOption>, onOptionSelected: (String) -> Unit, onDismiss: () -> Unit) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier.background(MaterialTheme.colors.surface),
    ) {
        // A click reports the option's value, not its title. The menu stays open until the caller
        // sets expanded to false.
        for (value in options) {
            DropdownMenuItem(
                onClick = { onOptionSelected(value.value) },
                contentPadding = PaddingValues(horizontal = AppTheme.dimensions.menuItemPadding),
            ) {
                // Every item uses the COMPLEX layout whatever the setting's variant, so options
                // without a key show as text alone.
                renderSelectButton(Modifier, value.key, value.title, PanelHeaderKind.COMPLEX)
            }
        }
    }
}

@Composable
fun renderSettingsSelect(modifier: Modifier = Modifier, expanded: Boolean, setting: ChartToolSetting.Select, selectedOptionValue: String, onIconClicked: () -> Unit, onOptionSelected: (String) -> Unit, onDismiss: () -> Unit) {
    // Title and icon of the option whose value matches the selected one
    val title = remember(setting, selectedOptionValue) {
        // The first option with a matching value wins. With no match the title is empty and the
        // key is null, so an ICON button draws the colour block.
        setting.selects.firstOrNull { it.value == selectedOptionValue }?.title ?: ""
    }
    val key = remember(setting, selectedOptionValue) {
        setting.selects.firstOrNull { it.value == selectedOptionValue }?.key
    }
    // The dropdown and the button share this Box, so the menu is placed relative to the button.
    // The caller's modifier goes to the button, not the Box.
    Box(Modifier) {
        renderSelectDropdown(expanded, setting.selects.toImmutableList(), onOptionSelected, onDismiss)
        renderSelectButton(modifier.clickableNoRipple(onIconClicked), key, title, setting.variant)
    }
}
