/*
 * Fetches closed positions over a JSON-RPC socket. The request goes out through RequestSender, and
 * the reply is picked from the shared response flow by its id. Its result is parsed with Gson into
 * OtrClosedPositionResult and mapped to DealsPlatform. A timeout or an error reply is returned as
 * Result.Failure.
 */
package otr.socket

import app.socket.events2.RequestSender
import app.trading2.GetHistoryOrdersOtrRequest
import app.util2.JsonRpcResponse
import com.google.gson.Gson
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.data.DealsDataToDomainMapper
import com.lanrevex.model.platform.data.OtrClosedPositionResult
import com.lanrevex.model.platform.instrument.Symbol
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class HistoryOrdersRequestService(
    private val requestService: RequestSender,
    private val responseFlow: Flow<JsonRpcResponse>,
    private val instruments: List<Symbol>
) {
    companion object {}

    private val dealsMapper: DealsDataToDomainMapper = DealsDataToDomainMapper()
    private val gson = Gson()

    suspend fun getHistoryOrders(
        request: GetHistoryOrdersOtrRequest
    ): app.core.Result<List<DealsPlatform>, Exception> {
        // The id exists only after the request is serialized, so the filter suspends on it and can
        // match nothing before the request is sent.
        val requestId = CompletableDeferred<String>()
        // Waits up to a minute for the response that carries the request's id. The response flow
        // keeps no replies, so it is collected before the request goes out: a quick reply is not lost.
        val rawHistoryOrders = withTimeoutOrNull(60_000) {
            coroutineScope {
                // UNDISPATCHED starts collecting on this thread up to the first suspension, so the
                // subscription is live before serializeRequest runs.
                val reply = async(start = CoroutineStart.UNDISPATCHED) { responseFlow.filter { it.id == requestId.await() }.first() }
                requestId.complete(requestService.serializeRequest(request))
                reply.await()
            }
        } ?: return app.core.Result.Failure(IllegalStateException("timeout"))
        if (rawHistoryOrders.error != null) {
            return app.core.Result.Failure(IllegalStateException("failed to get history orders: ${rawHistoryOrders.error}"))
        }

        val historyOrders = gson.fromJson(rawHistoryOrders.result.toString(),
            OtrClosedPositionResult::class.java).closedPositions.map {
            // A position whose symbol matches no instrument is mapped with null; when several
            // instruments match, the first one is used.
            dealsMapper.map(it, instruments.firstOrNull { instrument -> instrument.symbol == it.symbol })
        }

        return app.core.Result.Success(historyOrders)
    }
}
