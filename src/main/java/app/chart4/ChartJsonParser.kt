/*
 * Turns JSON-RPC text from the chart page into app objects: a generic request, one restored
 * drawing, or the drawings list sent with a ready call. Each parser reads the top-level "params"
 * object. parseRequest and parseDrawings let JSONException escape to the caller, while
 * parseDrawingState catches it and returns null.
 */
package app.chart4

import android.util.Log
import app.drawing.state.ChartDrawingCategory
import app.drawing.state.RestoredDrawing
import app.drawing.state.toChartDrawingCategoryType
import app.util2.JsonRpcRequest
import org.json.JSONException
import org.json.JSONObject

object ChartJsonParser {

    fun parseRequest(jsonString: String): JsonRpcRequest {
        val response = JSONObject(jsonString)
        // params is changed in place before being passed on, so a timeframe of 90 becomes 1
        // because integer division drops the remainder.
        val params = response.getJSONObject("params")

        // Timeframe arrives in seconds and is passed on in minutes
        params.put("timeframe", params.getInt("timeframe") / 60)
        return JsonRpcRequest.createWithId(
            response.getString("id"),
            response.getString("method"),
            params
        )
    }

    fun parseDrawingState(jsonString: String): RestoredDrawing? {
        try {
            val data = JSONObject(jsonString).getJSONObject("params")
            val settings = data.getJSONObject("settings")
            val panelId = data.getString("panelId")
            val toolId = data.getString("toolId")
            val drawingTypeCode = data.getString("type").toChartDrawingCategoryType()
            // Copies every settings entry as is, so nested JSON objects and arrays stay raw
            // values.
            val settingsMap = mutableMapOf<String, Any>().apply {
                settings.keys().forEach {
                    this[it] = settings[it]
                }
            }
            return RestoredDrawing(
                panelId,
                toolId,
                drawingTypeCode,
                settingsMap
            )
        } catch (ex: JSONException) {
            // A missing field or a wrong type in any step above lands here, so callers get null
            // instead of an exception.
            Log.d("Chart", "Can't restore drawing state: $ex")
            return null
        }
    }

    fun parseDrawings(jsonString: String): ReadyRequest {
        val response = JSONObject(jsonString)
        // A missing params object yields an empty list, but params without a drawings array
        // throws.
        val drawingsArray = response.optJSONObject("params")?.getJSONArray("drawings")
        val drawings = mutableListOf<ChartDrawingCategory>()
        if (drawingsArray != null) {
            for (i in 0 until drawingsArray.length()) {
                // Entries that are not objects, or that ChartDrawingCategory.parse returns null
                // for, are skipped without notice.
                val big = drawingsArray.optJSONObject(i)
                if (big != null) {
                    val drawing = ChartDrawingCategory.parse(big)
                    if (drawing != null) {
                        drawings.add(drawing)
                    }
                }
            }
        }
        return ReadyRequest(response.getString("id"), drawings)
    }
}
