/*
 * Holds one full fund analysis for kotlinx.serialization; title is the only mutable property.
 */
package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

@Serializable
data class FundAnalysisFull(
    val slug: String,
    val body: String,
    val id: Long,
    var title: String,
    val publishedAt: String,
    val tags: List<String>,
    val symbolName: String,
    val symbolNames: ArrayList<String> = ArrayList()
)
