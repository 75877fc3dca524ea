package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * One trading strategy in a list, with its cover image and tags.
 */
@Serializable
data class TradingStrategy(
    val id: Long,
    val slug: String,
    val title: String,
    val image: String? = null,
    val tags: List<String> = emptyList()
)
