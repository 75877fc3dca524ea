/*
 * Sorts a timeframe-change response into Error when it has an error key, else Success carrying
 * result.panelId, else null.
 */
package app.chart.protocol

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

sealed interface ChartTimeframeResult {
    /**
     * Success carries only the affected panel id, not the timeframe itself.
     */
    data class Success(val panelId: String) : ChartTimeframeResult
    data class Error(val error: ChartError?) : ChartTimeframeResult

    companion object Parser {
        fun parse(json: JSONObject): ChartTimeframeResult? {
            return try {
                if (json.has("error")) {
                    Error(ChartError.parse(json.getJSONObject("error")))
                } else if (json.has("result")) {
                    Success(json.getJSONObject("result").getString("panelId"))
                } else {
                    null
                }
            } catch (e: JSONException) {
                Log.d("Chart", "Parsing $json for timeframe failed", e)

                null
            }
        }
    }
}
