/*
 * Turns an enable-account response into a Boolean that is true for every disabledStatus except the
 * INACTIVE code, so any other status reads as enabled.
 */
package app.tradingaccount.mapping

import app.support.ResultWrapper
import com.lanrevex.network.api.models.trading_account.TradingAccountDisabledStatus
import com.lanrevex.network.api.models.trading_account.response.EnableTradingAccountResponse

class EnableTradingAccountMapper :
    ResultWrapper<EnableTradingAccountResponse, Boolean>() {

    override fun toDomain(response: EnableTradingAccountResponse): Boolean =
        response.disabledStatus != TradingAccountDisabledStatus.INACTIVE.code
}
