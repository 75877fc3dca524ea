/*
 * Holds one tracked trade request with its timing and error codes, and turns them into a JSON
 * object for a timings report.
 */
package app.trade.storage

import org.json.JSONObject

data class TradeOperation(
    val id: Long,
    val server: TradeServerIdentification,
    val operation: String,
    val requestId: String,
    val type: OperationType,
    val createdAt: Long,
    var orderId: Int?,
    var errCodeInternal: Int?,
    var errCodeRpc: Int?,
    var errCodeServer: Int?,
    var confirmedAt: Long?,
) {
    fun toJson() = JSONObject().apply {
        put("order_id", orderId)
        put("request_id", requestId)
        put("type", type.toString())
        // Round-trip time in milliseconds, e.g. created 1000 and confirmed 1250 gives 250; while
        // unconfirmed it is null, and org.json drops null-valued keys.
        put("delta_time", confirmedAt?.minus(createdAt))
        put("rpc_error_code", errCodeRpc)
        put("mt4_code", errCodeServer)
        put("internal_code", errCodeInternal)
        put("release_version", "2.8.16")
    }
}
