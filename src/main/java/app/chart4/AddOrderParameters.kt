/*
 * Holds the fields of one order, which addOrder writes into its order payload.
 */
package app.chart4

data class AddOrderParameters(
    val orderId: String,
    val price: Double,
    val volume: Double,
    val type: Int,
    val direction: Int,
    val status: Int
)
