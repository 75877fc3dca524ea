/*
 * Bundles the chart screen's state (loading, rewind visibility, edit status, web interface, chart
 * address) with callbacks for web view lifecycle, deletion, setting changes, settings details and
 * rewind.
 */
package app.chart.drawings

import android.webkit.WebView
import app.chart4.WebInterface
import app.drawing.state.ChartToolSettingChange
import app.drawing.state.EditState

data class ChartData(
    val isLoading: Boolean,
    val isRewindVisible: Boolean,
    val editingStatus: EditState,
    val webInterface: WebInterface,
    val chartUrl: String,
    val onWebViewCreated: (WebView) -> Unit,
    val onWebViewDestroyed: () -> Unit,
    val onDeleteRequested: (String) -> Unit,
    val onSettingChanged: (ChartToolSettingChange) -> Unit,
    val onSettingsDetails: () -> Unit,
    val onRewindRequested: () -> Unit
)
