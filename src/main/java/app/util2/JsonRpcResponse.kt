/*
 * Writes a JSON-RPC style response into the inherited json object, always adding id but adding
 * result or error only when non-null, and reads each field back from that same object.
 */
package app.util2

import org.json.JSONObject

class JsonRpcResponse(id: String, result: Any?, error: JSONObject?): JsonRpcMessage() {
    init {
        json.put("id", id)

        if (result != null) {
            json.put("result", result)
        }

        if (error != null) {
            json.put("error", error)
        }
    }

    val id: String get() = json.optString("id")

    val result get() = json.opt("result")

    val error get() = json.optJSONObject("error")
}
