/*
 * One disclaimer entry with an icon, message text and an optional description that defaults to
 * null.
 */
package app.deposit.steps

data class DisclaimerItem(
    val iconRes: Int,
    val messageRes: String,
    val descriptionRes: Int? = null,
)
