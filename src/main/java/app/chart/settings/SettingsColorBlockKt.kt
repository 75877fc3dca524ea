/*
 * Shows a color setting as a small swatch button that, while marked selected, also opens a popup
 * palette for choosing a new color. SettingsColorBlock parses the hex string once per composition
 * and passes the resulting Color both to the picker and to the button. ColorPicker shows the fixed
 * palette as two horizontal rows in a popup, and each swatch in a row is a ColorButton that is
 * highlighted when it equals the current color. A picked Color is turned back into hex before it
 * reaches onColorPicked, and the caller decides when the popup opens and closes through the
 * selected flag.
 */
package app.chart.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.theme.outline
import app.theme.AppTheme
import app.util2.colorToHex
import app.util2.parseColorHex
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import uikit.utils.clickableNoRipple

@Composable
fun SettingsColorBlock(
    modifier: Modifier = Modifier,
    selected: Boolean,
    hexColor: String,
    onColorClicked: () -> Unit,
    onColorPicked: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val color = parseColorHex(hexColor)

    // The popup exists only while selected is true, and this block never changes that flag itself,
    // so the caller must update it in response to onColorClicked and onDismiss.
    if (selected) {
        ColorPicker(
            color = color,
            onColorValue = { onColorPicked(colorToHex(it)) },
            onDismiss = onDismiss
        )
    }

    // The caller's modifier and click handler are applied to the inner 20 dp swatch inside
    // ColorButton, not to the outer bordered box.
    ColorButton(
        modifier = modifier.clickableNoRipple(onColorClicked),
        color = color,
        selected = selected
    )
}

@Composable
private fun ColorPicker(
    color: Color,
    onColorValue: (Color) -> Unit,
    onDismiss: () -> Unit
) {
    // The palette is split in half, one row per half
    val leftPalette by remember { mutableStateOf(PaletteColors.take(PaletteColors.size / 2).toImmutableList()) }
    // With the 14 palette colors, size / 2 is 7, so the top row gets the first seven colors and
    // the bottom row gets the last seven; remember builds both lists once and keeps them across
    // recompositions.
    val rightPalette by remember { mutableStateOf(PaletteColors.takeLast(PaletteColors.size / 2).toImmutableList()) }

    val density = LocalDensity.current
    // Both offsets are converted from dp to whole pixels using the current density, and the
    // negative vertical value moves the centered popup upward.
    val popupOffset = IntOffset(
        x = with(density) { AppTheme.dimensions.offsetX.toPx() }.toInt(),
        y = with(density) { PickerSpacing.toPx() }.toInt()
    )

    // Because the popup is focusable, outside taps and back presses arrive as onDismissRequest and
    // are forwarded to onDismiss; with clipping disabled, the popup can extend past the window
    // edges.
    Popup(
        alignment = Alignment.Center,
        offset = popupOffset,
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            focusable = true,
            clippingEnabled = false
        )
    ) {
        // The shadow and the background use the same rounded shape, so their corners line up, and
        // the shadow is left unclipped so it can spread outside the surface.
        LazyColumn(
            modifier = Modifier
                .shadow(
                    elevation = AppTheme.dimensions.cornerRadius,
                    shape = RoundedCornerShape(AppTheme.dimensions.spacing),
                    clip = false
                )
                .background(MaterialTheme.colors.surface, shape = RoundedCornerShape(AppTheme.dimensions.spacing)),
            contentPadding = PaddingValues(AppTheme.dimensions.padding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing)
        ) {
            item {
                ColorRow(
                    color = color,
                    palette = leftPalette,
                    onColorValue = onColorValue
                )
            }
            item {
                ColorRow(
                    color = color,
                    palette = rightPalette,
                    onColorValue = onColorValue
                )
            }
        }
    }
}

@Composable
private fun ColorRow(
    color: Color,
    palette: ImmutableList<Color>,
    onColorValue: (Color) -> Unit
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are keyed by position, which stays stable because the palette never changes; a tap
        // passes that exact palette Color up to SettingsColorBlock.
        itemsIndexed(
            items = palette,
            key = { index, _ -> index },
            itemContent = { _, param ->
                ColorButton(
                    modifier = Modifier.clickableNoRipple { onColorValue(param) },
                    color = param,
                    selected = param == color
                )
            }
        )
    }
}

/**
 * The outer fixed-size box draws the selection ring in primary or gray, while the inner swatch has
 * its own outline so light colors such as white remain visible against the surface.
 */
@Composable
fun ColorButton(
    modifier: Modifier = Modifier,
    color: Color,
    selected: Boolean
) {
    val outerModifier = Modifier
        .size(SettingsColorDimens.buttonSize)
        .border(
            width = AppTheme.dimensions.borderWidth,
            color = if (selected) MaterialTheme.colors.primary else Color.Gray,
            shape = RoundedCornerShape(6.dp)
        )

    Box(
        modifier = outerModifier,
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = modifier
                .size(20.dp)
                .border(
                    width = AppTheme.dimensions.borderWidth,
                    color = MaterialTheme.colors.outline,
                    shape = RoundedCornerShape(AppTheme.dimensions.cornerRadius)
                )
                .background(
                    color = color,
                    shape = RoundedCornerShape(AppTheme.dimensions.cornerRadius)
                )
        )
    }
}

/**
 * This negative offset lifts the popup 58 dp above its centered position.
 */
private val PickerSpacing = (-58).dp

/**
 * Order matters because the first half of this list fills the top row and the second half fills
 * the bottom row.
 */
private val PaletteColors = persistentListOf(
    Color(223, 72, 76),
    Color(241, 157, 56),
    Color(252, 236, 96),
    Color(103, 173, 91),
    Color(68, 151, 130),
    Color(84, 185, 209),
    Color(12, 52, 240),
    Color(97, 60, 176),
    Color(144, 49, 170),
    Color(214, 56, 100),
    Color(150, 152, 160),
    Color(94, 96, 106),
    Color(0, 0, 0),
    Color(255, 255, 255),
)
