/*
 * Money is either a default singleton or lots with a converted rate and optional extras.
 */
package app.feed

sealed interface MoneyTypes {
    object DefaultInstance: MoneyTypes
    data class MoneyWithPoints(
        val lots: Double,
        val convertedRate: Double,
        val currency: String? = null,
        val openPrice: Double? = null,
    ) : MoneyTypes
}
