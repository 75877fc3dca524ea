package com.lanrevex.model.platform.instrument

/**
 * A trading window of a session day, in the same fields as its QuoteItem; every field is nullable
 * with a null default.
 */
data class TradeItem(

	val closeHour: Int? = null,

	val closeMin: Int? = null,

	val openHour: Int? = null,

	val close: Int? = null,

	val openMin: Int? = null,

	val `open`: Int? = null
)
