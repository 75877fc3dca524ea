package app.chart.drawings

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import unnamed.ColorTokens

/** Behind the chart screen's tabs and pages. */
val Colors.chartBackground: Color
    get() = background

/** Section headers of the chart settings sheet: the content colour at medium emphasis. */
val Colors.headerText: Color
    get() = onSurface.copy(alpha = 0.6f)

/** The buy side of the trade buttons. */
val Colors.buyColor: Color
    get() = ColorTokens.buyAccent(this)
