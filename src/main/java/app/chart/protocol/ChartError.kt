/*
 * Reads an error object's integer code and string message; parse logs and returns null instead of
 * throwing when either field is missing or mistyped.
 */
package app.chart.protocol

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

data class ChartError(
    val code: Int,
    val message: String
) {
    companion object {
        fun parse(json: JSONObject): ChartError? {
            return try {
                ChartError(json.getInt("code"), json.getString("message"))
            } catch (e: JSONException) {
                Log.d("Chart", "Parsing $json failed", e)

                null
            }
        }
    }
}
