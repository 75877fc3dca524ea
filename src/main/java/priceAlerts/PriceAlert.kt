/*
 * Pairs an alert price with a digits value, and equality compares both fields.
 */
package priceAlerts

data class PriceAlert(
    val price: Double,
    val digits: Int
)
