/*
 * Groups nullable quote and trade session lists, overnight integers and a reserved integer list,
 * all defaulting to null.
 */
package com.lanrevex.model.platform.instrument

data class SessionsItem(

	val trade_overnight: Int? = null,

	val quote: List<QuoteItem>? = null,

	val trade: List<TradeItem>? = null,

	val quote_overnight: Int? = null,

	val reserved: List<Int>? = null
)
