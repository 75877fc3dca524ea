/*
 * Opens and holds one trading session. authenticate first picks an optional trade-operation store
 * and attaches a listener to it that turns each batch of operations into a JSON-RPC array request
 * sent through RequestSender. It then chooses facade and event sockets from the demo or real
 * SocketManager, builds a SocketSessionManager, starts its facade reconnect and only then
 * publishes it as transport. close, getTransport and isConnected all act on that transport, so
 * until authenticate has completed, getTransport throws, isConnected is false and close does
 * nothing.
 */
package app.trading3

import app.core.ErrorReporter
import app.di.TradingStorageQualifier
import app.socket.PlatformAdapter
import app.socket.SocketSessionManager
import app.socket.SocketSessionManager.SessionListener
import app.socket.events2.ConnectionSession
import app.socket.events2.RequestSender
import app.socket.events2.Transport
import app.trade.storage.TradeOperation
import app.trade.storage.TradeOperationStore
import app.trade.storage.TradeServerIdentification
import app.util2.AppConfig2
import app.util2.JsonRpcRequest
import app.util2.SocketManager
import com.lanrevex.data.network.TradingCallException
import com.lanrevex.network.api.models.trading_account.PlatformType
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.json.JSONArray
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Manages a trading session with a trade server. On authentication it opens a
 * [SocketSessionManager] transport on the sockets of the account's platform and shard,
 * and, when enabled, forwards trade operation timings through the [RequestSender].
 */
internal class TradingClient(
    private val socketProviderDemo: SocketManager,
    private val socketProviderReal: SocketManager,
    private val connectionStateHolder: ConnectionStateHolder,
    private val socketListener: SessionListener,
    private val requestService: RequestSender
) : KoinComponent, ConnectionSession {
    /**
     * Null until the first authenticate reaches its last step; each later authenticate assigns a
     * new manager here.
     */
    private var transport: SocketSessionManager? = null
    private val errorHandler: ErrorReporter by lazy { get() }

    /**
     * Resolved from Koin with TradingStorageQualifier only on first use, which happens only when
     * timings are enabled.
     */
    private val storageMap: MutableMap<TradeServerIdentification, TradeOperationStore> by lazy {
        get(TradingStorageQualifier)
    }
    private var storage: TradeOperationStore? = null

    override fun close() {
        transport?.closeSockets()
    }

    override fun getTransport(): Transport =
        transport ?: throw IllegalStateException("Transport has not started")

    /**
     * With no transport both comparisons with true fail, so the result is false rather than an
     * exception.
     */
    override fun isConnected(): Boolean =
        transport?.isConnectionTypeSupported(SocketSessionManager.ConnectionType.FACADE) == true &&
                transport?.isConnectionTypeSupported(SocketSessionManager.ConnectionType.EVENT) == true

    override fun getOperationStorage(): TradeOperationStore? {
        return storage
    }

    override suspend fun authenticate(
        token: String,
        serverIdentification: TradeServerIdentification,
        account: TradingAccount,
    ) {
        // Storage is replaced before the listener is set, so getOperationStorage reflects the
        // latest server identification.
        storage = resolveStorage(serverIdentification)

        storage?.setListener(object : TradeOperationStore.TradeOperationListener {
            override fun onEvent(
                eventName: String,
                tradeOperations: List<TradeOperation>
            ) {
                // Any failure while serializing or sending is reported as a TradingCallException
                // naming the event and the operations, instead of escaping from the store's
                // callback.
                try {
                    val jsonArray = JSONArray()
                    tradeOperations.forEach { operation ->
                        jsonArray.put(operation.toJson())
                    }
                    requestService.sendSessionRequest(JsonRpcRequest.createWithArrayParams(eventName, jsonArray))
                } catch (e: Exception) {
                    val error = "Error on send timing: $eventName ${tradeOperations.joinToString()}"
                    errorHandler.reportError(
                        t = TradingCallException(error, e)
                    )
                }
            }
        })

        // A missing server instance or shard falls back to index 1; for example, a null
        // tradeServerInstance gives socketIndex 1.
        val socketIndex = account.tradeServerInstance?.shard ?: 1
        val (facadeSocket, eventSocket) = when (serverIdentification.platform) {
            PlatformType.Demo -> {
                socketProviderDemo.getFacadeSocket(socketIndex) to socketProviderDemo.getEventSocket(
                    socketIndex
                )
            }

            PlatformType.Real -> {
                socketProviderReal.getFacadeSocket(socketIndex) to socketProviderReal.getEventSocket(
                    socketIndex
                )
            }

            // Temp users always use demo sockets, indexed by AppConfig2.retryCount instead of the
            // account's shard.
            PlatformType.TempUser -> {
                socketProviderDemo.getFacadeSocket(AppConfig2.retryCount) to socketProviderDemo.getEventSocket(
                    AppConfig2.retryCount
                )
            }
        }
        val platformAdapter = PlatformAdapter(
            account,
            socketListener
        )
        val manager = SocketSessionManager(
            token,
            connectionStateHolder,
            socketListener,
            account,
            platformAdapter,
            socketProviderDemo,
            socketProviderReal
        )
        // Both sockets are set before reconnectFacadeSocket is called, and the manager becomes the
        // transport only after that call returns, so a throwing reconnect leaves transport at its
        // previous value.
        manager.setFacadeSocket(facadeSocket)
        manager.setEventSocket(eventSocket)
        manager.reconnectFacadeSocket()
        transport = manager
    }

    private fun resolveStorage(tradingAccount: TradeServerIdentification): TradeOperationStore? {
        // When timings are off no store is used, so storage becomes null and the listener above is
        // never attached.
        return when(AppConfig2.platformLogTimings) {
            true -> storageMap.getOrCreateStorage(tradingAccount)
            false -> null
        }
    }

    private fun MutableMap<TradeServerIdentification, TradeOperationStore>.getOrCreateStorage(tradingAccount: TradeServerIdentification): TradeOperationStore {
        // There is one store per TradeServerIdentification, kept across authentications, so re-authenticating
        // against the same server reuses it and calls setListener on it again.
        return getOrPut(tradingAccount) {
            TradeOperationStore(tradingAccount)
        }
    }
}
