package unnamed

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The money and points a stop loss or take profit would bring, beside its hint. */
val Colors.rewardTextColor: Color
    get() = onSurface
