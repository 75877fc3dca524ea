package com.lanrevex.domain.campaing.model

/**
 * Wraps a list of TradeProgress entries, so one value can hold several progress records.
 */
data class UserTradeProgress(
    val tradeProgress: List<TradeProgress>,
)
