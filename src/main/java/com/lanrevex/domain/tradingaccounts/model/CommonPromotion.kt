/*
 * Promotion variant with just the shared fields; rulesUrl and description may be null.
 */
package com.lanrevex.domain.tradingaccounts.model

import com.lanrevex.network.api.models.trading_accounts.Platform

data class CommonPromotion(
    override val name: String,
    override val platforms: List<Platform>,
    override val servers: List<Server>,
    override val rulesUrl: String?,
    override val description: String?,
) : Promotion
