package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * One technical analysis in a list; the full text is fetched by slug.
 */
@Serializable
data class TechnicalAnalysis(
    val id: Long,
    val slug: String,
    val title: String,
    val symbolName: String,
    val publishedAt: String,
    val announcement: String = "",
    val announcementImageUrl: String? = null
)
