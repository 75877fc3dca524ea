/*
 * Parses an initialisation response into the list of panel id strings found under its panels
 * array.
 */
package app.chart.protocol

import org.json.JSONArray
import org.json.JSONObject

data class ChartInitResult(
    val panels: List<String>
) {
    companion object {
        fun parse(json: JSONObject): ChartInitResult {
            // A missing or non-array panels key throws JSONException to the caller.
            val panelsArray: JSONArray = json.getJSONArray("panels")

            // Copies the elements by index, keeping their order; an empty array yields an empty
            // list.
            fun JSONArray.getStrings(): List<String> {
                val strings: MutableList<String> = ArrayList()
                var i = 0
                val len = length()
                while (i < len) {
                    strings.add(getString(i))
                    i++
                }

                return strings.toList()
            }

            return ChartInitResult(panelsArray.getStrings())
        }
    }
}
