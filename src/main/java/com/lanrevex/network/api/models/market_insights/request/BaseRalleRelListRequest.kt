package com.lanrevex.network.api.models.market_insights.request

/**
 * A page of a market insights list: the offset of its first item and how many to load.
 */
data class BaseRalleRelListRequest(
    val offset: Int,
    val limit: Int
)
