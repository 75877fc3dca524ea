/*
 * Pairs an optional country string with an optional variant number.
 */
package app.rateus

data class RateUsByCountry(
    val country: String?,
    val variant: Int?
)
