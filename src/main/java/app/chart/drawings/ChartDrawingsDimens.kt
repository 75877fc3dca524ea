package app.chart.drawings

import androidx.compose.ui.unit.dp

/** Sizes of the drawing tools sheet: a tool's icon and title, and the active objects row. */
internal object ChartDrawingsDimens {
    val toolIconSize = 32.dp
    val toolTitleTopPadding = 8.dp
    val headerHeight = 48.dp
}
