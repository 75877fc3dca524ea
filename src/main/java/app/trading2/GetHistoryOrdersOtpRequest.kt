/*
 * Asks for order history within a time range, writing from and to under the same JSON keys.
 */
package app.trading2

import org.json.JSONObject

data class GetHistoryOrdersOtpRequest(
    val from: Long,
    val to: Long
) : JsonRequest {
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("from", from)
            put("to", to)
        }
    }
}
