/*
 * Builds the chart page address from the configured base URL and the session locale, with protocol
 * v0 fixed.
 */
package app.chart4

import app.core.SessionStore
import app.util2.AppConfig2

class ChartUrlBuilder(val preferencesProvider: SessionStore) {

    fun buildUrl(): String {
        // The locale is read on each call, so a changed locale shows up in the next URL.
        val currentLanguage = preferencesProvider.locale
        return "${AppConfig2.chartWebviewUrl}/?protocol=v0&lang=$currentLanguage"
    }

    /** The chart page's address, with the actions that [block] sets. */
    fun url(block: ChartUrl.Builder.() -> Unit): ChartUrl = ChartUrl.Builder().apply(block).build(buildUrl())

    companion object {
        const val DEFAULT_SIZE = 8
    }
}
