/*
 * One setting change, which toJson writes out under the keys name, prev and value.
 */
package analytics

import org.json.JSONObject

internal data class SettingsChange(val name : String, val prev : Any, val value : Any) {
    fun toJson() : JSONObject {
        return JSONObject().apply {
            put("name", name)
            put("prev", prev)
            put("value", value)
        }
    }
}
