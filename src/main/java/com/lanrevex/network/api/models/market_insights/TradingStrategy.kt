package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * A trading strategy in the list, with its picture and tags.
 */
@Serializable
data class TradingStrategy(
    val slug: String,
    val title: String,
    val tags: List<String> = emptyList(),
    val image: String? = null
)
