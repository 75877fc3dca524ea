/*
 * Shows a horizontal row of round color swatches built from a variant list and keeps exactly one
 * of them marked as selected. CircleContainer holds one Boolean state per variant name in a map.
 * Tapping a swatch clears every flag, sets the tapped one and passes its name to actionClick.
 * CircleView draws each 36dp circle and picks its border from the shared selection state and its
 * fill color.
 */
package app.shop.details

import android.annotation.SuppressLint
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp
import unnamed.strokeColor

@Composable
fun CircleContainer(variantColors:List<DetailsProductShopFragment.VariantColor>, actionClick: (String) -> Unit) {
    // Keyed on variantColors, so a later list replaces the one shown.
    val colors = remember(variantColors) { mutableStateOf(variantColors) }
    // Kept for the current list and filled as items compose, so it holds every item LazyRow
    // has composed for that list.
    val selected = remember(variantColors) { mutableMapOf<String, MutableState<Boolean>>() }
    LazyRow(
        modifier = Modifier.padding(start = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        val tmpData = colors.value
        items(tmpData.size) {
            // Entries are keyed by variant name, so two variants with the same name share one
            // selection flag.
            val state = selected.getOrPut(tmpData[it].name) { mutableStateOf(false) }
            // The first variant starts out selected.
            LaunchedEffect(tmpData) {
                // This only acts when nothing is selected yet, so if item 0 leaves and re-enters
                // composition it does not override a swatch the user picked.
                if (0==it && selected.values.none { s -> s.value }) {
                    state.value = true
                    actionClick(tmpData[it].name)
                }
            }
            selected[tmpData[it].name] = state
            val color =
                remember(tmpData[it].code) {
                    // parseColor throws IllegalArgumentException on a string it cannot parse;
                    // keying the remember on the code parses each value only once.
                    mutableStateOf(Color(AndroidColor.parseColor(tmpData[it].code)))
                }
            CircleView(color.value, selected[tmpData[it].name]) {
                // Clearing runs first, so the tapped flag is false before the toggle; the toggle
                // then always makes it true, and a tap never deselects.
                selected.values.forEach {
                    it.value = false
                }
                state.value = !state.value
                actionClick(tmpData[it].name)
            }
        }
    }
}

@SuppressLint("RememberReturnType")
@Composable
fun CircleView(color: Color, selected: MutableState<Boolean>?, onClick: () -> Unit) {
    // Remembered per argument, so later color or selected arguments replace the earlier ones.
    val stateColor = remember(color) { mutableStateOf(color) }
    val stateSelected = remember(selected) { mutableStateOf(selected) }
    Surface(
        modifier = Modifier
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
            ) {
                onClick.invoke()
            }
            .size(36.dp),
        shape = CircleShape,
        color = stateColor.value,
        border = when {
            // The selection border is checked first, so a selected surface-colored swatch gets the
            // 3dp primary border instead of the stroke.
            stateSelected.value?.value == true -> BorderStroke(3.dp, MaterialTheme.colors.primary)
            // A swatch filled with the surface color gets a 2dp outline so it stays visible
            // against the background.
            stateColor.value == MaterialTheme.colors.surface -> BorderStroke(2.dp, MaterialTheme.colors.strokeColor)
            else -> null
        }
    ) {}
}
