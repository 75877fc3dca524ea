/*
 * Sorts a panel-id response into Error when it has an error key, else Success from result.panelId,
 * else null.
 */
package app.chart.protocol

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

sealed interface ChartPanelIdResult {
    data class Success(val panelId: String) : ChartPanelIdResult
    data class Error(val error: ChartError?) : ChartPanelIdResult

    companion object Parser {
        fun parse(json: JSONObject): ChartPanelIdResult? {
            return try {
                if (json.has("error")) {
                    Error(ChartError.parse(json.getJSONObject("error")))
                } else if (json.has("result")) {
                    Success(json.getJSONObject("result").getString("panelId"))
                } else {
                    null
                }
            } catch (e: JSONException) {
                Log.d("Chart", "Parsing $json for symbol failed", e)

                null
            }
        }
    }
}
