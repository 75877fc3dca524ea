/*
 * Draws the material Edit icon, tinted with the given color, for detailed settings.
 */
package app.chart.settings

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun DetailedSettingsButtonBlock(modifier: Modifier = Modifier, color: Color, contentDescription: String) {
    val image = Icons.Filled.Edit

    // No click handling is added here, so callers must supply it through the modifier.
    Icon(image, contentDescription, modifier, color)
}
