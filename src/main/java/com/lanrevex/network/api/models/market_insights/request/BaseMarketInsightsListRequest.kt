package com.lanrevex.network.api.models.market_insights.request

/**
 * A page of a market-insights list: offset counts items, limit is the page size.
 */
data class BaseMarketInsightsListRequest(
    val offset: Int,
    val limit: Int
)
