package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * A technical analysis with its HTML body.
 */
@Serializable
data class TechAnalysisFull(
    val id: Long,
    val slug: String,
    val title: String,
    val symbolName: String,
    val publishedAt: String,
    val body: String
)
