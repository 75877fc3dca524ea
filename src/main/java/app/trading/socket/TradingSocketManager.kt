/*
 * Opens a one-shot authenticated trading socket session. authenticate picks the real or demo
 * socket provider by platform type and adds the token as a cookie on each transport request. It
 * registers its handlers and then connects. On authorization it logs, tracks an analytics event
 * and notifies the listener; on the first response it forwards the data, removes all handlers and
 * disconnects. For real accounts, tradingAccount must be set before authenticate, since its server
 * shard selects the endpoint and also feeds the analytics event.
 */
package app.trading.socket

import android.util.Log
import analytics.Analytics
import app.core.ErrorReporter
import app.di.DataManager
import app.di.DealsPlatformListQualifier
import app.di.InstrumentGroupListQualifier
import app.di.SymbolListQualifier
import app.di.TradingStorageQualifier
import app.support.ResettableState
import app.trade.mapper.OrderOpenActionMapper
import app.trading2.GetCandlesRequest
import app.trading2.ResponseListener
import app.trading2.SocketManager
import app.util2.AppConfig2
import app.util2.SocketManager as SocketProvider
import com.lanrevex.model.platform.data.DealsDataToDomainMapper
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.socket.engineio.client.Transport
import java.util.Observable
import java.util.concurrent.atomic.AtomicInteger

class TradingSocketManager(
    private val socketProviderDemo: SocketProvider,
    private val socketProviderReal: SocketProvider
) : Observable(), SocketManager, KoinComponent {

    private val sessionService by inject<ErrorReporter>()
    private val dealsService by inject<DataManager>()
    private val listService by inject<List<String>>(qualifier = SymbolListQualifier)
    private val arrayListService by inject<ArrayList<Any>>(qualifier = InstrumentGroupListQualifier)
    private val listServiceTwo by inject<List<Any>>(qualifier = DealsPlatformListQualifier)
    private val dealsDataMapper = DealsDataToDomainMapper()
    private val tradeStore by inject<OrderOpenActionMapper>()
    private val mapService by inject<MutableMap<String, Any>>(qualifier = TradingStorageQualifier)
    private var requestCounter = AtomicInteger(5)
    private var pendingRequests = mutableMapOf<Int, String>()

    /**
     * Mutable and public so callers can set the active account before calling authenticate.
     */
    var tradingAccount: TradingAccount = TradingAccount()

    private var currentToken = ""

    companion object {}

    private val platformService by inject<ResettableState>()
    private var socketListeners: MutableMap<String, GetCandlesRequest> = mutableMapOf()

    override fun authenticate(platformType: PlatformType, token: String, listener: ResponseListener) {

        val socketClient = when (platformType) {
            PlatformType.Real -> {
                // If tradeServerInstance or its shard is null, the real socket falls back to
                // instance 1.
                val endpointInstance =
                    this@TradingSocketManager.tradingAccount.tradeServerInstance?.shard ?: 1
                socketProviderReal.getFacadeSocket(endpointInstance)
            }
            else -> {
                // Demo sessions ignore the account shard and always pass AppConfig2.retryCount to
                // the demo provider.
                socketProviderDemo.getFacadeSocket(AppConfig2.retryCount)
            }
        }
        // If the provider returns no socket, no handler is registered, no connection is attempted
        // and the listener is never called.
        socketClient?.run {
            // Attach the session token as a cookie to every transport request
            io()?.on("transport") { args ->
                (args[0] as? Transport)?.on("requestHeaders") {
                    // The first argument is the outgoing header map, so assigning Cookie here
                    // replaces any existing cookie values with the token alone.
                    @Suppress("UNCHECKED_CAST")
                    (it[0] as MutableMap<String, List<String>>)["Cookie"] = listOf(token)
                }?.on("responseHeaders") {
                    @Suppress("UNCHECKED_CAST")
                    val headers = it[0] as kotlin.collections.Map<String, List<String>>
                }
            }
            on("authorized") {
                // Only the first argument of the authorized event is logged and tracked.
                Log.d("authorized", it[0].toString())
                Analytics.trackEvent(
                    "socket_authorized",
                    mapOf(
                        "socket" to "singleRequestSocket",
                        "data" to it[0].toString(),
                        "acc_number" to this@TradingSocketManager.tradingAccount.accountNumber.toString(),
                        "server" to this@TradingSocketManager.tradingAccount.tradeServerInstance?.shard.toString()
                    )
                )
                listener.onAuthorized()
            }?.on("response") { obj ->
                val response = obj[0]
                // Only the first argument of the response event reaches the listener.
                listener.onResponse(response)
                // Single request: stop listening and close once the response has arrived
                off()
                // off runs before disconnect, so no handler from this session fires for later
                // events.
                disconnect()
            }
            // connect comes last so that every handler is in place before any event can arrive.
            connect()
        }
    }

}
