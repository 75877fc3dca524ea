/*
 * Parses a response listing saved chart panels into Success with one ChartLoadFromStatePanel per
 * array element, or Error when an error key is present, which is checked first.
 */
package app.chart.protocol

import org.json.JSONArray
import org.json.JSONObject

sealed interface ChartPanelsResult {
    data class Success(val panels: List<ChartLoadFromStatePanel>) : ChartPanelsResult
    data class Error(val error: ChartError?) : ChartPanelsResult

    companion object Parser {
        // Returns null when the response has neither an error nor a result
        fun parse(json: JSONObject): ChartPanelsResult? {
            // No JSONException is caught here, so a malformed result, a missing panels array or a
            // bad panel entry throws to the caller.
            return if (json.has("error")) {
                Error(ChartError.parse(json.getJSONObject("error")))
            } else if (json.has("result")) {
                val panelsArray: JSONArray = json.getJSONObject("result")
                    .getJSONArray("panels")

                Success(
                    buildList {
                        var i = 0
                        val len = panelsArray.length()
                        while (i < len) {
                            panelsArray.getJSONObject(i)?.let {
                                // Entries are added in array order, so Success.panels matches the
                                // response order.
                                add(ChartLoadFromStatePanel.parse(it))
                            }

                            i++
                        }
                    }.toList()
                )
            } else {
                null
            }
        }
    }
}
