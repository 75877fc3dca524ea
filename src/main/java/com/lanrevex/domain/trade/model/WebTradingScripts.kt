/*
 * Pairs two script strings, init and redesign, in one data value.
 */
package com.lanrevex.domain.trade.model

data class WebTradingScripts(
    val init: String,
    val redesign: String,
)
