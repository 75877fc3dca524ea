/*
 * Pairs an integer volume target with the volume traded, plus an integer status.
 */
package com.lanrevex.domain.campaing.model

data class TradeProgress(
    val volumeTarget: Int,
    val volumeTraded: Int,
    val status: Int
)
