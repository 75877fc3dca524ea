package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * A trading idea with its HTML body.
 */
@Serializable
data class TradingIdeaFull(
    val id: Long,
    val slug: String,
    val title: String,
    val symbolName: String,
    val createdAt: String,
    val isActive: Boolean,
    val body: String
)
