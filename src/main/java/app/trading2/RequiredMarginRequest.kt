/*
 * Asks for the margin that a given volume of one symbol would need.
 */
package app.trading2

data class RequiredMarginRequest(
    val symbol: String,
    val volume: Int
)
