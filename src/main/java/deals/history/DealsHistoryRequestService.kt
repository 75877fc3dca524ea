/*
 * Sends a history-orders request, then waits up to 60 seconds on the shared response flow for the
 * first reply whose id equals the value returned by serializeRequest. A successful reply's result
 * is parsed into deals and mapped to domain form. Only buy and sell orders are kept, sorted by
 * close time with the newest first. An error reply and a timeout both become failures.
 */
package deals.history

import app.core.Result
import app.socket.events2.RequestSender
import app.trading2.GetHistoryOrdersOtpRequest
import app.util2.JsonRpcResponse
import com.google.gson.Gson
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.DealsPlatform
import com.lanrevex.model.platform.data.DealsDataToDomainMapper
import com.lanrevex.model.platform.data.OtpDealsPlatform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

class DealsHistoryRequestService(
	private val requestService: RequestSender,
	private val responseFlow: Flow<JsonRpcResponse>
) {

	private val dealsMapper = DealsDataToDomainMapper()
	private val gson: Gson = Gson()

	suspend fun getHistoryOrdersRequest(requestObject: GetHistoryOrdersOtpRequest): Result<List<DealsPlatform>, Exception> {
		val request = requestService.serializeRequest(requestObject)

		// Null means no matching response arrived within 60000 ms, and the else branch below turns
		// that into a "timeout" failure.
		val command = withTimeoutOrNull(60000) {
			responseFlow.filter { it.id == request }.firstOrNull()
		}
		return if (command != null) {
			if (command.error == null) {
				// The response is serialized again through toString and its result field is read
				// as a string, so Gson can parse it as an array.
				val json = JSONObject(command.toString()).getString("result")
				val dealPlatformArray = gson.fromJson(json, Array<OtpDealsPlatform>::class.java)
				// Deals whose cmd is neither the BUY nor the SELL value are dropped, so an empty
				// or all-other result still returns an empty success list.
				val listData = dealPlatformArray.map { dealsMapper.map(it) }
					.filter { it.cmd == OrderType.BUY.value || it.cmd == OrderType.SELL.value }
					.sortedWith(CloseTimeComparator())

				Result.Success(listData)
			} else {
				Result.Failure(IllegalStateException("failed to get history orders: ${command.error}"))
			}
		} else Result.Failure(IllegalStateException("timeout"))
	}

	// Orders deals by close time, newest first; a missing close time counts as 0.
	class CloseTimeComparator: Comparator<DealsPlatform> {
		override fun compare(o1: DealsPlatform?, o2: DealsPlatform?): Int {
			return (o2?.close_time ?: 0L).compareTo(o1?.close_time ?: 0L)
		}
	}

	companion object
}
