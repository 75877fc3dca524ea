/*
 * Parses a category of drawing tools from JSON, passing each element of "tools" to
 * ChartDrawingTool.parse and keeping only the tools that parse.
 */
package app.drawing.state

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

data class ChartDrawingCategory(
    val type: String,
    val title: String,
    val tools: List<ChartDrawingTool>,
) {
    companion object Parser {
        fun parse(json: JSONObject): ChartDrawingCategory? {
            return try {
                val tools = buildList {
                    // A missing "tools" array, or any element that is not an object, throws and
                    // makes the whole category null.
                    val toolsArray = json.getJSONArray("tools")

                    for (i in 0 until toolsArray.length()) {
                        val toolJson = toolsArray.getJSONObject(i)
                        val tool = ChartDrawingTool.parse(toolJson)
                        if (tool != null) {
                            add(tool)
                        }
                    }
                }
                ChartDrawingCategory(
                    type = json.getString("type"),
                    title = json.getString("title"),
                    tools = tools,
                )
            } catch (e: JSONException) {
                Log.d("ChartDrawingCategory", "Parse json failed", e)
                null
            }
        }
    }
}
