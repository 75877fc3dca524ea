/*
 * Groups one account's request sender with its flows of connection state, events, errors and
 * responses.
 */
package app.trading.socket2

import app.search.NotifyMessage
import app.socket.events2.RequestSender
import app.util2.JsonRpcResponse
import com.lanrevex.network.api.models.trading_account.TradingAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class SocketSession(
    val selectedAccount: TradingAccount,
    val requestService: RequestSender,
    val connectionFlow: StateFlow<ConnectionState>,
    val eventFlow: Flow<NotifyMessage>,
    val errorFlow: Flow<NotifyMessage>,
    val responseFlow: Flow<JsonRpcResponse>,
) {
    /**
     * Equal only to another SocketSession instance for an equal account; the sender and flows are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        return other?.javaClass == SocketSession::class.java
                && selectedAccount == (other as SocketSession).selectedAccount
    }

    /**
     * Matches equals by hashing the account alone.
     */
    override fun hashCode(): Int = selectedAccount.hashCode()
}
