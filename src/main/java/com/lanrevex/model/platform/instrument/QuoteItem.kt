/*
 * Holds nullable open and close hour, minute and integer values, all defaulting to null.
 */
package com.lanrevex.model.platform.instrument

data class QuoteItem(

	val closeHour: Int? = null,

	val closeMin: Int? = null,

	val openHour: Int? = null,

	val close: Int? = null,

	val openMin: Int? = null,

	val `open`: Int? = null
)
