/*
 * Shows a drawing tool's icon as an image loaded from a URL built from the tool's type value,
 * tinted with the single color passed in.
 */
package app.chart.drawings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import app.chart.settings.provideChartDrawingUrl
import app.drawing.state.ChartDrawingTool
import app.ui.components.previewImagePlaceholder
import coil.compose.AsyncImage

@Composable
fun DrawingToolIcon(
    modifier: Modifier = Modifier,
    drawingTool: ChartDrawingTool,
    tint: Color,
    contentDescription: String? = null,
) {
    // The URL depends only on drawingTool.type.value, so tools of the same type show the same
    // image.
    val url = provideChartDrawingUrl(drawingTool.type.value)
    // The preview placeholder is shown until the image arrives, and the tint recolors the image's
    // visible pixels while keeping its transparency.
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = previewImagePlaceholder(),
        colorFilter = ColorFilter.tint(color = tint),
    )
}
