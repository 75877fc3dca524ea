/*
 * Pairs an instrument symbol with a price as a single immutable data value.
 */
package app.platform

import com.lanrevex.model.platform.instrument.Symbol

data class SymbolPrice(
    val symbol: Symbol,
    val price: Double,
) {
    override fun toString(): String = "PriceAlertCurrentAccountExecutedEvent(symbol=$symbol, price=$price)"
}
