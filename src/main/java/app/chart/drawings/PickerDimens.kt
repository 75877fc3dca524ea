/*
 * Fixed dp sizes for picker spacing and a large icon.
 */
package app.chart.drawings

import androidx.compose.ui.unit.dp

object PickerDimens {
    val spacingLarge = 28.dp
    val spacingSmall = 20.dp
    val iconSizeLarge = 56.dp
}
