package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * A trading idea in the list: its symbol, announcement, creation date (ISO) and whether it is
 * still active.
 */
@Serializable
data class TradingIdea(
    val slug: String,
    val title: String,
    val symbolName: String,
    val createdAt: String,
    val isActive: Boolean = false,
    val announcement: String? = null
)
