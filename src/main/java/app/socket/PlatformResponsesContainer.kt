/*
 * Bundles the four start-up results using the same types as PlatformAdapter's fields. Any of them
 * may be null.
 */
package app.socket

import com.lanrevex.model.platform.data.OtpDealsPlatform
import com.lanrevex.model.platform.instrument.InstrumentGroup
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.trading_account.response.TradingAccountWebSocketResponse

data class PlatformResponsesContainer(
    val userProfileResponse: TradingAccountWebSocketResponse?,
    val symbolsGroupResponse: List<InstrumentGroup>?,
    val symbolsResponse: ArrayList<Symbol>?,
    val openDealsResponse: ArrayList<OtpDealsPlatform>?
)
