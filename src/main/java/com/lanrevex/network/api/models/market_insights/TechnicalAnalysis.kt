package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * A technical analysis in the list, with its announcement; publishedAt is an ISO date.
 */
@Serializable
data class TechnicalAnalysis(
    val slug: String,
    val title: String,
    val publishedAt: String,
    val symbolName: String,
    val announcement: String? = null,
    val announcementImageUrl: String? = null
)
