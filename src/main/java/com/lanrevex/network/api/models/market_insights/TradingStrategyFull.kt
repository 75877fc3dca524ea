package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * A trading strategy with its HTML body, instruction page and the platform plug-ins to download.
 */
@Serializable
data class TradingStrategyFull(
    val id: Long,
    val slug: String,
    val title: String,
    val publishedAt: String,
    val body: String,
    val instructionPath: String,
    val mt4PluginPath: String? = null,
    val mt5PluginPath: String? = null,
    val tags: List<String> = emptyList()
)
