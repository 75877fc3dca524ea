/*
 * Parses one drawing tool from JSON, turning each entry of "settings" into a ChartToolSetting and
 * dropping entries whose parse returns null.
 */
package app.drawing.state

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

data class ChartDrawingTool(
    val type: ToolType,
    val settings: List<ChartToolSetting>,
    val title: String,
) {
    companion object Parser {
      fun parse(json: JSONObject): ChartDrawingTool? {
            return try {
                // Read before "type" and "title", so a missing settings array fails first; a
                // non-object element fails the whole tool.
                val settings = json.getJSONArray("settings").run {
                    buildList {
                        for (i in 0 until length()) {
                            val settingJson = getJSONObject(i)
                            val setting = ChartToolSetting.parse(settingJson)
                            if (setting != null) {
                                add(setting)
                            }
                        }
                    }
                }


                ChartDrawingTool(
                    type = ToolType(json.getString("type")),
                    settings = settings,
                    title = json.getString("title"),
                )
            } catch (e: JSONException) {
                Log.d("ChartDrawingTool", "Parse json failed", e)
                null
            }
        }
    }
}
