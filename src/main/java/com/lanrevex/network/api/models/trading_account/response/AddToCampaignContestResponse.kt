package com.lanrevex.network.api.models.trading_account.response

import com.google.gson.annotations.SerializedName

/**
 * Add to campaign contest response
 *
 * @property isRegistered If true - contest was registered
 * @property isActivated If true - activated
 * @property isFundsRequired If true - Funds are required
 * @property message Message text
 * @constructor Create empty Add to campaign contest response
 */
data class AddToCampaignContestResponse(
    @SerializedName("isRegistered") val isRegistered: Boolean = false,
    @SerializedName("isActivated") val isActivated: Boolean = false,
    @SerializedName("isFundsRequired") val isFundsRequired: Boolean = false,
    @SerializedName("message") val message: String = ""
)
