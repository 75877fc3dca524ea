/*
 * Holds one Boolean flag saying whether a campaign is available.
 */
package com.lanrevex.domain.campaing.model

data class CampaignAvailability(
    val isAvailable: Boolean,
)
