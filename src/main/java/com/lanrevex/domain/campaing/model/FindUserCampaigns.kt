/*
 * Wraps a list of campaign slug strings as one immutable value.
 */
package com.lanrevex.domain.campaing.model

data class FindUserCampaigns(
    val campaignSlugs: List<String>,
)
