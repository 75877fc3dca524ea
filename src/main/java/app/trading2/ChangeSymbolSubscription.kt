/*
 * Pairs a required new symbol with an optional previous symbol.
 */
package app.trading2

data class ChangeSymbolSubscription(
    val newSymbol: String,
    val oldSymbol: String?
)
