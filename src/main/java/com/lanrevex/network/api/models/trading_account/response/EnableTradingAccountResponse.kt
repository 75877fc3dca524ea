package com.lanrevex.network.api.models.trading_account.response

import com.google.gson.annotations.SerializedName

/**
 * The account's disabled status after an enable request, as a TradingAccountDisabledStatus code.
 */
data class EnableTradingAccountResponse(
    @field:SerializedName("disabledStatus") val disabledStatus: Int = 0
)
