package app.feed

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import unnamed.ColorTokens

/** The stop loss or take profit hint beside its field: the limit it must stay past. */
fun ColorTokens.limitHintColor(colors: ColorScheme): Color = colors.onSurfaceVariant

/** The money and points the stop loss or take profit would bring. */
fun ColorTokens.profitHintColor(colors: ColorScheme): Color = colors.onSurface
