package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * One fundamental analysis in a list, with the symbols it is about.
 */
@Serializable
data class FundamentalAnalysis(
    val id: Long,
    val slug: String,
    val title: String,
    val publishedAt: String,
    val symbolNames: ArrayList<String> = ArrayList()
)
