/*
 * Promotion variant holding the shared promotion fields plus a code string and an isChecked flag.
 */
package com.lanrevex.domain.tradingaccounts.model

import com.lanrevex.network.api.models.trading_accounts.Platform

data class CampaignContestPromotion(
    override val name: String,
    override val platforms: List<Platform>,
    override val servers: List<Server>,
    override val rulesUrl: String?,
    override val description: String?,
    val code: String,
    val isChecked: Boolean,
) : Promotion
