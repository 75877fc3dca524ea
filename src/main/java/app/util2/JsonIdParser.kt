/*
 * Collects the "id" string of each object in a JSON array, and returns an empty list for a null
 * array.
 */
package app.util2

import org.json.JSONArray
import org.json.JSONObject

object JsonIdParser {

    fun parseIds(jsonArray: JSONArray?): ArrayList<String> {
        val ids = ArrayList<String>()
        if (jsonArray == null) return ids
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray[i] as JSONObject
            ids.add(jsonObject.getString("id"))
        }
        return ids
    }
}
