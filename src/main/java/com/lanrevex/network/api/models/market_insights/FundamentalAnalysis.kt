package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * A fundamental analysis in the list; publishedAt is an ISO date.
 */
@Serializable
data class FundamentalAnalysis(
    val slug: String,
    val title: String,
    val publishedAt: String,
    val symbolNames: ArrayList<String> = ArrayList()
)
