/*
 * Draws a chart tool setting's icon by asynchronously loading the image at the URL that
 * provideChartDrawingUrl builds from the setting's key.
 */
package app.chart.drawings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import app.chart.settings.provideChartDrawingUrl
import app.drawing.state.ChartToolSetting
import coil.compose.AsyncImage

@Composable
internal fun ChartToolSettingsIcon(
    modifier: Modifier = Modifier,
    setting: ChartToolSetting,
    color: Color,
    contentDescription: String? = null
) {
    // The tint colour filter repaints the loaded image in the given colour and keeps only its
    // alpha shape, so the source image's own colours never show.
    AsyncImage(
        model = provideChartDrawingUrl(setting.key),
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = ColorFilter.tint(color)
    )
}
