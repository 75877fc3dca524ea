package com.lanrevex.network.api.models.market_insights

import kotlinx.serialization.Serializable

/**
 * A trading strategy with its HTML body, its instruction page and the MetaTrader plugins to
 * download (paths on the site).
 */
@Serializable
data class TradingStrategyFull(
    val slug: String,
    val body: String,
    val title: String,
    val publishedAt: String,
    val tags: List<String> = emptyList(),
    val instructionPath: String? = null,
    val mt4PluginPath: String? = null,
    val mt5PluginPath: String? = null
)
