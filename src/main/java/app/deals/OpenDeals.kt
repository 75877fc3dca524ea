/*
 * Holds read-only margin and profit figures, with an optional currency symbol.
 */
package app.deals

data class OpenDeals(
    val marginLevel: Double,
    val margin: Double,
    val marginFree: Double,
    val profit: Double,
    val currencyChar: String?
)
