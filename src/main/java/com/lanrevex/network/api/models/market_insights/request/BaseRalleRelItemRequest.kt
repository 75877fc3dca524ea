package com.lanrevex.network.api.models.market_insights.request

/**
 * Names one market insights article by its slug.
 */
data class BaseRalleRelItemRequest(
    val slug: String
)
