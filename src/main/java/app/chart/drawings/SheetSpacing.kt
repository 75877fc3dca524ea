/*
 * Holds two fixed dp spacing constants, a large and a small one.
 */
package app.chart.drawings

import androidx.compose.ui.unit.dp

internal object SheetSpacing {
    val largeSpacing = 62.dp

    val smallSpacing = 24.dp
}
