/*
 * Holds elevation steps, and each field's name states its default dp value.
 */
package app.ui.style

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Elevations(
    val _1dp: Dp = 1.dp,
    val _2dp: Dp = 2.dp,
    val _4dp: Dp = 4.dp,
    val _6dp: Dp = 6.dp,
    val _8dp: Dp = 8.dp,
    val _10dp: Dp = 10.dp
)
