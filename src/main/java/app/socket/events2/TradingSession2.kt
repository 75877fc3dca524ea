package app.socket.events2

import app.veltalia.NotifyMessage
import app.trade.storage.TradeOperationStore
import app.util2.JsonRpcResponse
import com.lanrevex.network.api.models.trading_account.TradingAccount
import nb0.g_2

/**
 * Интерфейс для управления торговой сессией
 */
interface TradingSession2 {

    /**
     * Operation, account and error notifications come on separate streams, so a subscriber gets
     * only one kind.
     */
    fun getOperationUpdates(): g_2<NotifyMessage>

    fun getAccountUpdates(): g_2<NotifyMessage>

    fun getErrorUpdates(): g_2<NotifyMessage>

    /**
     * State updates carry the raw JsonRpcResponse instead of a NotifyMessage.
     */
    fun getStateUpdates(): g_2<JsonRpcResponse>

    fun setTradingAccount(account: TradingAccount)

    fun setOperationStorage(tradeOperationStorage: TradeOperationStore)
}
