package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * A technical analysis with its HTML body.
 */
@Serializable
data class TechAnalysisFull(
    val slug: String,
    val body: String,
    val title: String,
    val publishedAt: String,
    val symbolName: String
)
