/*
 * CancelBonus holds a bonus cancellation's amount in cents, currency, completion percentage and
 * deposit id.
 */
package app.model

data class CancelBonus(
    val amountInCents: Long,
    val currency: String,
    val completePercentage: Int,
    val depositId: Long
)
