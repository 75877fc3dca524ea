/*
 * Body of the campaign list reply. Its data holds every campaign.
 */
package io.aldemex.sdk.api.network.entities

data class GetCampaignsResponse(
    val data: List<Campaign>
)
