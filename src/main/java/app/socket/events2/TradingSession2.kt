/*
 * Exposes a trading session as flows: operation, account and error notifications arrive as
 * NotifyMessage, and state changes as raw JsonRpcResponse. Setters cover the trading account and
 * the nullable operation store.
 */
package app.socket.events2

import kotlinx.coroutines.flow.Flow
import app.search.NotifyMessage
import app.trade.storage.TradeOperationStore
import app.util2.JsonRpcResponse
import com.lanrevex.network.api.models.trading_account.TradingAccount

/**
 * Интерфейс для управления торговой сессией
 */
interface TradingSession2 {

    fun getOperationUpdates(): Flow<NotifyMessage>

    fun getAccountUpdates(): Flow<NotifyMessage>

    fun getErrorUpdates(): Flow<NotifyMessage>

    fun getStateUpdates(): Flow<JsonRpcResponse>

    fun setTradingAccount(account: TradingAccount)

    fun setOperationStorage(tradeOperationStorage: TradeOperationStore?)
}
