package app.chart.drawings

import androidx.compose.ui.unit.dp

/** Sizes of the active drawings list: a row, and its edit, visibility and delete actions. */
internal object ActiveChartDrawingsDimens {
    val rowHeight = 56.dp
    val actionSize = 24.dp
}
