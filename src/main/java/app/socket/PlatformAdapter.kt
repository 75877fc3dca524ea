/*
 * Collects the four start-up JSON-RPC results for one trading account: profile, instrument groups,
 * symbols and open deals. Each `handleResponse` batch parses every item that has a `result` into
 * the public fields, then re-sends requests only for the entries that lacked one. `attempts`
 * limits how many rounds of re-requests happen before the listener is told about a CONNECT_ERROR.
 * `socket` must be assigned before a resend can be sent.
 */
package app.socket

import analytics.Analytics
import android.util.Log
import app.core.ErrorReporter
import app.util2.EmitMessage
import app.util2.JsonRpcResponse
import app.util2.sendJsonObjectsRequest
import com.google.gson.Gson
import com.lanrevex.model.platform.data.InstrumentGroupData
import com.lanrevex.model.platform.data.InstrumentGroupDataToDomainMapper
import com.lanrevex.model.platform.data.OtpDealsPlatform
import com.lanrevex.model.platform.data.OtpSymbolData
import com.lanrevex.model.platform.data.SymbolDataToDomainMapper
import com.lanrevex.model.platform.instrument.InstrumentGroup
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse
import org.json.JSONArray
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.socket.client.Socket
import java.util.concurrent.atomic.AtomicInteger

class PlatformAdapter(
    val account: TradingAccount,
    val listener: SocketSessionManager.SessionListener
): KoinComponent {

    var userProfile: TradingAccountWebSocketResponse? = null
    var instrumentGroups: List<InstrumentGroup>? = null
    var symbols: ArrayList<Symbol>? = null
    var openDeals: ArrayList<OtpDealsPlatform>? = null
    /**
     * Starts at 5 and is decremented once per batch that still lacks results. Call 1 records under
     * key 5, and call 5 records under key 1 and drops it to 0. Call 6, if it still fails, hits the
     * limit and resets the counter to 5.
     */
    var attempts = AtomicInteger(5)
    /**
     * Raw JSON of each failing batch, keyed by the `attempts` value at that time. It is only
     * written, never cleared, and is logged once the limit is reached.
     */
    val rawResponses = mutableMapOf<Int, String>()

    private val instrumentGroupMapper = InstrumentGroupDataToDomainMapper()


    val logger: ErrorReporter by inject()

    var socket: Socket? = null

    fun handleResponse(jsonArray: JSONArray) {
        try {
            // A set, so a method that several items ask for again is sent only once per round.
            val treads = mutableSetOf<String>()
            for (i in 0 until jsonArray.length()) {
                val item = jsonArray.getJSONObject(i)
                // Items are routed by id prefix, so an id that carries a suffix still matches its
                // branch.
                val id = item.getString("id")

                when {
                    id.startsWith("profile.info") -> {
                        if (item.has("result")) {
                            userProfile = Gson().fromJson(item.getJSONObject("result").toString(), TradingAccountWebSocketResponse::class.java)
                        } else {
                            treads.add("profile.info")
                        }
                    }

                    id.startsWith("symbols.getGroups") -> {
                        if (item.has("result")) {
                            instrumentGroups = Gson().fromJson(
                                item.getJSONArray("result").toString(),
                                Array<InstrumentGroupData>::class.java
                            ).toList().map { instrumentGroupMapper.map(it) }
                        } else {
                            treads.add("symbols.getGroups")
                        }
                    }

                    id.startsWith("symbols.getAll") -> {
                        if (item.has("result")) {
                            val mapper = SymbolDataToDomainMapper()

                            symbols = ArrayList((Gson().fromJson(
                                item.getJSONArray("result").toString(),
                                Array<OtpSymbolData>::class.java
                            ).toMutableList() as ArrayList<OtpSymbolData>).map { mapper.map(it) })
                        } else {
                            treads.add("symbols.getAll")
                            treads.add("trades.getOpen")
                        }
                    }

                    else -> {
                        if (item.has("result")) {
                            openDeals = Gson().fromJson(item.getJSONArray("result").toString(), Array<OtpDealsPlatform>::class.java).toMutableList() as ArrayList<OtpDealsPlatform>
                        } else {
                            treads.add("symbols.getAll")
                            treads.add("trades.getOpen")
                        }
                    }
                }
            }

            // Every item had a result, so there is nothing to retry and `attempts` is left as it
            // is.
            if (treads.isEmpty()) return

            rawResponses[attempts.get()] = jsonArray.toString()

            if (attempts.get() == 0) {
                Analytics.logEvent2("connection_problem", mapOf("reason" to "initPlatformAdapter_attempts_limit", "data" to rawResponses.toString(), "acc_number" to account.accountNumber.toString(), "shard" to account.tradeServerInstance?.shard.toString(), "platform" to account.serverLabel))
                listener.onResponse(SocketSessionManager.ConnectionType.FACADE, JsonRpcResponse(SocketEvent.CONNECT_ERROR.eventName, null, null))
                Log.d("C_PR_DEBUG", "Init adapter attempts limit exceeded")
                attempts.set(5)
                return
            }

            val emitMessages = treads.map {
                EmitMessage(it)
            }.toTypedArray()

            // With no socket, the failure is only logged, but `attempts` is still decremented
            // below.
            if (socket != null) {
                socket?.sendJsonObjectsRequest(*emitMessages)
            } else {
                Analytics.logEvent2("connection_problem", mapOf("reason" to "initPlatformAdapter_socketFacadeNotExists", "data" to jsonArray, "acc_number" to account.accountNumber.toString(), "shard" to account.tradeServerInstance?.shard.toString(), "platform" to account.serverLabel))
            }

            attempts.decrementAndGet()
        } catch (e: Exception) {
            Analytics.logEvent2("connection_problem", mapOf("reason" to "initPlatformAdapter_exeption", "data" to jsonArray, "acc_number" to account.accountNumber.toString(), "shard" to account.tradeServerInstance?.shard.toString(), "platform" to account.serverLabel))
            listener.onResponse(SocketSessionManager.ConnectionType.FACADE, JsonRpcResponse(SocketEvent.CONNECT_ERROR.eventName, null, null))
            logger.reportError(e)
        }
    }
}
