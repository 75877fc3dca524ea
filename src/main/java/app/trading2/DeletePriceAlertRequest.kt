/*
 * Names one price alert to delete by its symbol and exact price.
 */
package app.trading2

data class DeletePriceAlertRequest(
    val symbol: String,
    val price: Double
)
