/*
 * Pairs a symbol string with a price value for an alert.
 */
package app.trading2

data class CreatePriceAlertRequest(
    val symbol: String,
    val price: Double
)
