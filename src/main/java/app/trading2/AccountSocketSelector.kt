/*
 * Picks the socket manager for the current account by its platform, so callers reach either socket
 * through the common SocketManager interface.
 */
package app.trading2

import app.tradingaccount.TradingAccountsStore
import com.lanrevex.network.api.models.trading_accounts.Platform
import app.trading.socket.TradingSocketManager
import otr.websocket.OtrWebSocketManager

class AccountSocketSelector(
    private val accountRepository: TradingAccountsStore,
    private val webSocketManagerOtp: TradingSocketManager,
    private val webSocketManagerOtr: OtrWebSocketManager
) {
    fun selectSocketManager(): SocketManager {
        // A missing account or platform takes the else branch and gets the trading socket manager.
        return when (accountRepository.currentAccount?.platform) {
            Platform.OTR -> webSocketManagerOtr
            else -> webSocketManagerOtp
        }
    }
}
