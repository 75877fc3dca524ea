package io.aldemex.sdk.api.network.entities

/**
 * Reports one show of the campaign with this id.
 */
data class PostVisitsRequest(
    val campaignId: Int
)
