/*
 * Builds a ConnectionContext for the current account by picking one of two injected sets of
 * connection session, request sender and trading session. The choice depends on the account's
 * platform. Null means no context applies.
 */
package app.trading.socket2

import app.socket.events2.ConnectionSession
import app.socket.events2.RequestSender
import app.socket.events2.TradingSession2
import app.tradingaccount.TradingAccountsStore
import app.util2.TradingAccountUtils
import com.lanrevex.network.api.models.trading_accounts.Platform

class ConnectionFactory(
    val accountRepository: TradingAccountsStore,
    val otrTransportConnection: ConnectionSession,
    val otrRequestService: RequestSender,
    val otrTradingDataSource: TradingSession2,
    val otpTransportConnection: ConnectionSession,
    val otpRequestService: RequestSender,
    val otpTradingDataSource: TradingSession2,
) {
    fun createConnectionContext(): ConnectionContext? {
        // Null when there is no current account or when TradingAccountUtils does not count it as a
        // MetaTrader account.
        return accountRepository.currentAccount
            ?.takeIf { with(TradingAccountUtils) { it.isMetaTraderAccount() } }
            ?.let { account ->
                when (account.platform) {
                    // MT4 accounts get the otp-prefixed connection session, request sender and
                    // trading session.
                    Platform.MT4 -> ConnectionContext(
                        transportConnection = otpTransportConnection,
                        requestService = otpRequestService,
                        dataSource = otpTradingDataSource,
                        selectedAccount = account
                    )
                    // OTR accounts get the otr-prefixed set; any other platform falls through to
                    // null.
                    Platform.OTR -> ConnectionContext(
                        transportConnection = otrTransportConnection,
                        requestService = otrRequestService,
                        dataSource = otrTradingDataSource,
                        selectedAccount = account
                    )
                    else -> null
                }
            }
    }
}
