/*
 * Sealed, Serializable promotion contract, so a when over it can branch on
 * CampaignContestPromotion and CommonPromotion.
 */
package com.lanrevex.domain.tradingaccounts.model

import com.lanrevex.network.api.models.trading_accounts.Platform
import java.io.Serializable

sealed interface Promotion : Serializable {
    val name: String
    val platforms: List<Platform>
    val servers: List<Server>
    val rulesUrl: String?
    val description: String?
}
