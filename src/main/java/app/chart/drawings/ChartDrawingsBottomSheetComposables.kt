/*
 * Provides composables for the chart drawings bottom sheet. One is a lazy-list item lambda that
 * draws only a divider. The other is a preview that builds three fixed tool categories and passes
 * them to ChartDrawingsBottomSheet as a loaded state.
 */
package app.chart.drawings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.drawing.state.ChartDrawingCategory
import app.drawing.state.ReadyState
import app.theme.AppTheme
import app.theme.ColorTokens

internal object ChartDrawingsBottomSheetComposables {

    /**
     * The LazyItemScope receiver means this lambda can only be invoked from inside a lazy list
     * item.
     */
    val itemComposable: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }

    val bottomSheetPreview: @Composable () -> Unit = {
        Column(modifier = Modifier.background(ColorTokens.surface(AppTheme.colors))) {

            // Categories appear in list order: lines, shapes, then text. Each pairs a type key
            // with a display title and its tool list.
            val chartTools = listOf(
                ChartDrawingCategory(
                    type = "lines",
                    title = "Lines",
                    tools = lineTools()
                ),
                ChartDrawingCategory(
                    type = "shapes",
                    title = "Shapes",
                    tools = shapeTools()
                ),
                ChartDrawingCategory(
                    type = "text",
                    title = "Text",
                    tools = textTools()
                )
            )
            // Wrapping the categories in ReadyState makes the sheet show its loaded content, and
            // the empty handlers make taps do nothing.
            ChartDrawingsBottomSheet(
                drawingsState = ReadyState(chartTools),
                onToolClick = {},
                onActiveDrawingsClick = {},
            )
        }
    }
}
