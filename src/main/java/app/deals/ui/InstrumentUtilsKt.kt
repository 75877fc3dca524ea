/*
 * Treats a symbol as quoted once its last quote carries a positive timestamp.
 */
package app.deals.ui

import com.lanrevex.model.platform.instrument.Symbol

fun Symbol.hasLastQuote() = this.last.timeInMillis > 0L
