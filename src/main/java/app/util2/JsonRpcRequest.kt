package app.util2

import org.json.JSONArray
import org.json.JSONObject

/**
 * Represents a JSON-RPC request.
 *
 * @param id A [String] containing an identifier established by the client.
 * @param method A [String] containing the name of the method to be invoked.
 * @param params An [Any] containing all parameter values that are required for the method.
 *               It can be either a [JSONArray] or [JSONObject].
 */
class JsonRpcRequest private constructor(
    id: String,
    method: String,
    params: Any?
) : JsonRpcMessage() {
    /**
     * These read back from json, and optString returns an empty string if the key is absent.
     */
    val id: String
        get() = json.optString("id")

    val method: String
        get() = json.optString("method")

    val params: Any?
        get() = json.opt("params")

    /**
     * The constructor is private, so the factories limit params to JSONObject, JSONArray or null.
     */
    init {
        json.put("id", id)
        json.put("method", method)
        // Null params leaves the key out instead of writing a JSON null.
        params?.let {
            json.put("params", it)
        }
    }

    internal companion object Factory {
        /**
         * [JsonRpcRequest] factory method providing custom id definition.
         * @param id A [String] containing custom defined id.
         * @param method  A [String] containing the name of the method to be invoked.
         * @param params A [JSONObject] containing all parameter values that are required for the method.
         * @return New instance of [JsonRpcRequest].
         */
        fun createWithId(
            id: String,
            method: String,
            params: JSONObject?
        ): JsonRpcRequest {
            // The caller is responsible for keeping the id unique.
            return JsonRpcRequest(id, method, params)
        }

        /**
         * [JsonRpcRequest] factory method providing generated id.
         * @param method  A [String] containing the name of the method to be invoked.
         * @param params A [JSONObject] containing all parameter values that are required for the method.
         * @return New instance of [JsonRpcRequest].
         */
        fun create(method: String, params: JSONObject?): JsonRpcRequest {
            // The id is derived from the method name plus the current time.
            return JsonRpcRequest(generateId(method), method, params)
        }

        /**
         * [JsonRpcRequest] factory method providing generated id.
         * @param method  A [String] containing the name of the method to be invoked.
         * @param params A [JSONArray] containing all parameter values that are required for the method.
         * @return New instance of [JsonRpcRequest].
         */
        fun createWithArrayParams(method: String, params: JSONArray): JsonRpcRequest {
            // Same as create, but takes positional array params.
            return JsonRpcRequest(generateId(method), method, params)
        }

        private var lastIdTime = 0L

        /**
         * Generate Id of json rpc request.
         * @param method  A [String] containing the name of the method to be invoked.
         */
        fun generateId(method: String): String {
            // For example, method "ping" at 1000 ms gives "ping_1000". The number is kept above the
            // last one handed out, so two requests within one millisecond still get distinct ids.
            val time = synchronized(this) {
                lastIdTime = maxOf(System.currentTimeMillis(), lastIdTime + 1)
                lastIdTime
            }
            return "${method}_$time"
        }
    }
}
