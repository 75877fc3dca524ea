/*
 * Request body that wraps one campaign run's answers under data.
 */
package io.aldemex.sdk.api.network.entities

data class PostCampaignAnswersRequest(
    val data: CampaignPagesResult
)
