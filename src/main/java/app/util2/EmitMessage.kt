/*
 * A method call with optional parameters, turned into a JSON-RPC style request object.
 */
package app.util2

import org.json.JSONObject
import java.util.Calendar

data class EmitMessage(
    val nameMethod: String,
    val params: JSONObject? = null,
) {
    fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("jsonrpc", AppConfig2.sdkVersion)
        jsonObject.put("method", nameMethod)
        // Method name plus current epoch milliseconds, so calls to the same method in the same
        // millisecond share an id.
        jsonObject.put("id", "${nameMethod}_${Calendar.getInstance().timeInMillis}")

        // The params key is left out entirely when params is null.
        params?.also { jsonObject.put("params", it) }
        return jsonObject
    }
}
