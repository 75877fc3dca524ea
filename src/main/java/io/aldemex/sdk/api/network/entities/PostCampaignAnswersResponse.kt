/*
 * Reply to posted answers, wrapping a PostVisitsResponse message under data.
 */
package io.aldemex.sdk.api.network.entities

data class PostCampaignAnswersResponse(
    val data: PostVisitsResponse
)
