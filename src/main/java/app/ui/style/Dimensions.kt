/*
 * Holds the spacing and border scale in dp, from borderSmall at 1dp up to mega at 48dp.
 */
package app.ui.style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Dimensions(
    val borderSmall: Dp = 1.dp,
    val borderMedium: Dp = 2.dp,
    val tiny: Dp = 4.dp,
    val small: Dp = 8.dp,
    val normal: Dp = 12.dp,
    val medium: Dp = 16.dp,
    val big: Dp = 24.dp,
    val large: Dp = 32.dp,
    val huge: Dp = 36.dp,
    val giant: Dp = 40.dp,
    val mega: Dp = 48.dp
)
