/*
 * Asks for order history by ID and count instead of a time range; lastID goes out under the key
 * last_id.
 */
package app.trading2

import org.json.JSONObject

data class GetHistoryOrdersOtrRequest(
    val lastID: Long,
    val limit: Long,
) : JsonRequest {
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("last_id", lastID)
            put("limit", limit)
        }
    }
}
