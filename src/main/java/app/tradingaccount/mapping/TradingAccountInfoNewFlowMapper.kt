/*
 * Declares the ResultWrapper mapper from TradingAccountInfoNewFlowResponse to a Boolean, adding no
 * members.
 */
package app.tradingaccount.mapping

import app.support.ResultWrapper
import com.lanrevex.network.api.models.trading_account.response.TradingAccountInfoNewFlowResponse

class TradingAccountInfoNewFlowMapper :
    ResultWrapper<TradingAccountInfoNewFlowResponse, Boolean>()
