/*
 * Follows trade JSON-RPC requests from send to reply in a concurrent map keyed by request id, and
 * reports their timings to a listener. handleRequest records open, modify and close calls;
 * handleResponse stamps reply time and error codes, reports the finished operation, then expires
 * entries left unanswered for 20 seconds. flush stamps a caller-given internal code on everything
 * still pending, reports it and empties the map. Reports go out as "timings.save" events, and only
 * when a listener is set.
 */
package app.trade.storage

import android.util.Log
import app.util2.JsonRpcRequest
import app.util2.JsonRpcResponse
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class TradeOperationStore(private val tradeServer: TradeServerIdentification) {
    /**
     * An entry lives from its request until its response, a timeout sweep or a flush.
     */
    private val pendingOperations = ConcurrentHashMap<String, TradeOperation>()
    private var listener: TradeOperationListener? = null

    fun handleRequest(request: JsonRpcRequest) {
        // Requests that save timings are not tracked themselves
        if (request.method == "timings.save") return

        // A repeated id keeps the first entry, so its createdAt is not reset.
        if (pendingOperations.containsKey(request.id)) {
            Log.d("TOS_AlreadyStored", "Request already handled [ id=${request.id} ]")
            return
        }

        Log.d("TOS_handleRequest", request.toString())
        // Only trade methods yield an operation; any other request is not stored.
        createOperation(request)?.let {
            pendingOperations[it.requestId] = it
            Log.d("TOS_Stored", it.toString())
        }
    }

    fun handleResponse(response: JsonRpcResponse) {
        // A response with an untracked id still triggers the timeout sweep below.
        if (pendingOperations.containsKey(response.id)) {
            Log.d("TOS_handleResponse", response.toString())
            pendingOperations[response.id]?.let {
                updateFromResponse(it, response)
                Log.d("TOS_Updated", it.toString())
                // The listener runs before removal, so the entry is still in the map during the
                // callback.
                listener?.onEvent("timings.save", listOf(it))
                pendingOperations.remove(response.id)
            }
        }

        // NOTE: remove stale requests after handling response
        removeTimedOut(20)
    }

    fun flush(internalCode: Int) {
        Log.d("TOS_flush", internalCode.toString())
        val operations = mutableListOf<TradeOperation>()
        // Operations are changed in place, so the listener receives the same objects that were
        // pending.
        pendingOperations.forEach { (_, v) -> operations.add(v.apply { errCodeInternal = internalCode }) }
        if (operations.size > 0) {
            Log.d("TOS_flush", "flushing pending operations ${operations.size}")
            listener?.onEvent("timings.save", operations)
        }
        pendingOperations.clear()
    }

    private fun removeTimedOut(ttlSecond: Int) {
        // With ttl 20 and now at 100000 ms the threshold is 80000, so an unconfirmed entry created
        // at 79999 expires.
        val threshold = currentTimeMillis() - (ttlSecond * 1000)
        val operations = mutableListOf<TradeOperation>()
        val iterator = pendingOperations.entries.iterator()
        while (iterator.hasNext()) {
            val operation = iterator.next().value
            if (operation.confirmedAt == null && operation.createdAt < threshold) {
                operations.add(operation.apply { errCodeInternal = 2 })
                // Removing through the entry iterator is allowed on ConcurrentHashMap during
                // iteration.
                iterator.remove()
            }
        }
        if (operations.size > 0) {
            Log.d("TOS_handleTimeout", ttlSecond.toString())
            Log.d("TOS_timeout", "flushing pending operations ${operations.size}")
            listener?.onEvent("timings.save", operations)
        }
    }

    private fun createOperation(request: JsonRpcRequest): TradeOperation? {
        val operationType = when (request.method) {
            "trades.open" -> OperationType.OPEN
            "trades.modify" -> OperationType.MODIFY
            "trades.close" -> OperationType.CLOSE
            else -> null
        }

        // Open requests carry no order yet; for modify and close, optInt gives 0 when "order" is
        // absent, and non-object params give null.
        val orderId = when (operationType) {
            OperationType.MODIFY, OperationType.CLOSE -> {
                (request.params as? JSONObject)?.optInt("order")
            }

            else -> null
        }

        // An unknown method leaves operationType null, so run is skipped and null is returned.
        return operationType?.run {
            TradeOperation(
                id = 0,
                server = tradeServer,
                operation = request.method,
                requestId = request.id,
                type = this,
                createdAt = currentTimeMillis(),
                orderId = orderId,
                errCodeInternal = null,
                errCodeRpc = null,
                errCodeServer = null,
                confirmedAt = null,
            )
        }
    }

    private fun updateFromResponse(tradeOperation: TradeOperation, response: JsonRpcResponse): TradeOperation? {
        tradeOperation.confirmedAt = currentTimeMillis()
        // No error records 0 here; an error records its code.
        tradeOperation.errCodeRpc = response.error?.optInt("code") ?: 0
        // The server code is set only when the message is exactly "MT4 error", and then equals
        // errCodeRpc.
        if (response.error?.optString("message") == "MT4 error") {
            tradeOperation.errCodeServer = response.error?.optInt("code") ?: 0
        }
        // Open operations get their order id from the result's "order" field.
        if (tradeOperation.orderId == null) {
            tradeOperation.orderId = (response.result as? JSONObject)?.optInt("order")
        }

        return tradeOperation
    }

    /**
     * While null, finished and expired operations are still removed but reported to no one.
     */
    fun setListener(listener: TradeOperationListener?) {
        this.listener = listener
    }

    private fun currentTimeMillis() = System.currentTimeMillis()

    interface TradeOperationListener {
        fun onEvent(eventName: String, tradeOperations: List<TradeOperation>)
    }

    companion object
}
