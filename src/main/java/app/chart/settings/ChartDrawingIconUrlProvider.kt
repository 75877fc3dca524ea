/*
 * Builds a chart tool's SVG icon address from the webview host and key.
 */
package app.chart.settings

import androidx.compose.runtime.Composable
import app.util2.AppConfig2

@Composable
internal fun provideChartDrawingUrl(key: String): String {
    return "${AppConfig2.myWebviewHost}/octatrader/_assets/chart_tools/$key.svg"
}
