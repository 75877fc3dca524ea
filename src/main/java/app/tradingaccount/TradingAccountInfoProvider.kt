/*
 * Holds the current trading account info, readable directly or as a Flow, and updatable through
 * Updatable.
 */
package app.tradingaccount

import app.core.Updatable
import com.lanrevex.domain.tradingaccounts.model.TradingAccountInfo
import kotlinx.coroutines.flow.Flow

interface TradingAccountInfoProvider : Updatable<TradingAccountInfo> {

    val accountInfo : TradingAccountInfo?

    val accountInfoFlow: Flow<TradingAccountInfo?>
}
