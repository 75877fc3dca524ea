/*
 * Carries one account together with the connection session, request sender and trading session
 * chosen for it, so callers get all four at once.
 */
package app.trading.socket2

import app.socket.events2.ConnectionSession
import app.socket.events2.RequestSender
import app.socket.events2.TradingSession2
import com.lanrevex.network.api.models.trading_account.TradingAccount

class ConnectionContext(
    val transportConnection: ConnectionSession,
    val requestService: RequestSender,
    val dataSource: TradingSession2,
    val selectedAccount: TradingAccount,
)
