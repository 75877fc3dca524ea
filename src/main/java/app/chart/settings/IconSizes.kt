/*
 * Holds a single shared icon size constant of 24 dp.
 */
package app.chart.settings

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object IconSizes {
    val iconSize: Dp = 24.dp
}
