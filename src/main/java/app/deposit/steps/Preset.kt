/*
 * Pairs a preset deposit amount with its dollar equivalent, both as strings.
 */
package app.deposit.steps

data class Preset(
    val amount: String,
    val amountInDollars: String
)
