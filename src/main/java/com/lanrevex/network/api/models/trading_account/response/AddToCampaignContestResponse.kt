package com.lanrevex.network.api.models.trading_account.response

import vn.c_2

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
    @c_2("isRegistered") val isRegistered: Boolean = false,
    @c_2("isActivated") val isActivated: Boolean = false,
    @c_2("isFundsRequired") val isFundsRequired: Boolean = false,
    @c_2("message") val message: String = ""
)
