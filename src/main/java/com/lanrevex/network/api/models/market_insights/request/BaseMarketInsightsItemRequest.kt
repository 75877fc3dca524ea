package com.lanrevex.network.api.models.market_insights.request

/**
 * One market-insights item, looked up by its slug.
 */
data class BaseMarketInsightsItemRequest(
    val slug: String
)
