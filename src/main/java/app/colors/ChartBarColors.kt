package app.colors

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** Buttons of the chart's operations bar: a faint tint of the content colour on the surface. */
val Colors.secondaryBackground: Color
    get() = onSurface.copy(alpha = 0.06f)
