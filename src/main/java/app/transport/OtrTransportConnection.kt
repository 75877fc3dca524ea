/*
 * Holds one OTR socket per trading session: authenticate builds a socket for the account and
 * connects it, and after that getTransport returns it and close disconnects it. Calling
 * getTransport before authenticate throws, and this connection offers no operation store.
 */
package app.transport

import app.core.SessionStore
import app.network.errors.OtrSocket
import app.socket.SocketSessionManager
import app.socket.events2.ConnectionSession
import app.socket.events2.Transport
import app.trade.storage.TradeOperationStore
import app.trade.storage.TradeServerIdentification
import com.lanrevex.network.api.OtrApi
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.koin.core.component.KoinComponent

/**
 * Connection that starts an OTR socket for the given trading account
 */
class OtrTransportConnection(
    private val socketListener: OtrSocket.Listener,
    private val otrApi: OtrApi,
    private val preferences: SessionStore,
) : ConnectionSession, KoinComponent {
    companion object

    var transport: OtrSocket? = null

    override fun getOperationStorage(): TradeOperationStore? {
        return null
    }

    override fun close() {
        transport?.disconnect()
    }

    override fun getTransport(): Transport {
        // Throws IllegalStateException through error() while authenticate has not yet assigned a
        // socket.
        return transport ?: error("Transport has not started")
    }

    override fun isConnected(): Boolean {
        // With no socket the safe call yields null, and the equality check maps that to false.
        return transport?.isConnectionTypeSupported(SocketSessionManager.ConnectionType.FACADE) == true
    }

    override suspend fun authenticate(
        token: String,
        serverIdentification: TradeServerIdentification,
        account: TradingAccount,
    ) {
        // The field is assigned only after connect returns, because apply runs before the
        // assignment.
        transport = OtrSocket(
            otrApi = otrApi,
            token = preferences.name,
            accountNumber = account.accountNumber,
            listener = socketListener,
        ).apply {
            connect()
        }
    }
}
