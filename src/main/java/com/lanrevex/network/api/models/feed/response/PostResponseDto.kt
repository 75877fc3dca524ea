/*
 * Holds one post decoded by kotlinx.serialization, with its content blocks in body and optional
 * trading conditions.
 */
package com.lanrevex.network.api.models.feed.response

import kotlinx.serialization.Serializable

@Serializable
data class PostResponseDto(
    val slug: String,
    val title: String,
    val publishedAt: Int,

    val body: List<FeedBlockDto>,
    val channel: Int,

    val tradingConditions: TradingConditionsDto?
)
