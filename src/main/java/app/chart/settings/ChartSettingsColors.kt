package app.chart.settings

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The drawing tool's settings panel over the chart, and its open item. */
val Colors.panelBackground: Color
    get() = surface

val Colors.selectedBackground: Color
    get() = primary.copy(alpha = 0.12f)
