package com.lanrevex.network.api.models.market_insights.response

import com.lanrevex.network.api.models.market_insights.FundamentalAnalysis
import com.lanrevex.network.api.models.market_insights.TechnicalAnalysis
import com.lanrevex.network.api.models.market_insights.TradingIdea
import com.lanrevex.network.api.models.market_insights.TradingStrategy
import kotlinx.serialization.Serializable

/**
 * The market-insights start page: the first items of each section.
 */
@Serializable
data class MarketInsightsAnswer(
    val melleTo: ArrayList<TradingIdea> = ArrayList(),
    val technicalAnalyses: ArrayList<TechnicalAnalysis> = ArrayList(),
    val fundamentalAnalyses: ArrayList<FundamentalAnalysis> = ArrayList(),
    val tradingStrategies: ArrayList<TradingStrategy> = ArrayList()
)
