package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * A trading idea with its HTML body.
 */
@Serializable
data class TradingIdeaFull(
    val slug: String,
    val body: String,
    val title: String,
    val symbolName: String,
    val createdAt: String,
    val isActive: Boolean = false
)
