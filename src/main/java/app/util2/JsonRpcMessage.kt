package app.util2

import org.json.JSONObject

/**
 * Base class for JSON-RPC message classes.
 */
abstract class JsonRpcMessage {
    val json: JSONObject = JSONObject()

    /**
     * The superclass init runs first, so the version is set before any subclass fields.
     */
    init {
        json.put("jsonrpc", AppConfig2.versionJsonRpc)
    }

    override fun toString(): String {
        return json.toString()
    }
}
