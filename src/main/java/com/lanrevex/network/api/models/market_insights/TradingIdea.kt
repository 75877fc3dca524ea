package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * One trading idea in a list; isActive tells whether the idea still stands.
 */
@Serializable
data class TradingIdea(
    val id: Long,
    val slug: String,
    val title: String,
    val symbolName: String,
    val createdAt: String,
    val isActive: Boolean,
    val announcement: String = ""
)
