/*
 * Describes a connection session: a connection check, suspending authentication with a token,
 * server identification and trading account, access to the operation store and transport, and
 * closing.
 */
package app.socket.events2

import app.trade.storage.TradeOperationStore
import app.trade.storage.TradeServerIdentification
import com.lanrevex.network.api.models.trading_account.TradingAccount

/**
 * Интерфейс для управления сессией подключения
 */
interface ConnectionSession {

    fun isConnected(): Boolean

    suspend fun authenticate(
        token: String,
        serverIdentification: TradeServerIdentification,
        account: TradingAccount
    )

    fun getOperationStorage(): TradeOperationStore?

    fun getTransport(): Transport

    fun close()
}
