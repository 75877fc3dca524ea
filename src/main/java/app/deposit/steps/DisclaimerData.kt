/*
 * Pairs an integer title with the disclaimer items that CryptoPaymentStepData carries.
 */
package app.deposit.steps

data class DisclaimerData(
    val title: Int,
    val items: List<DisclaimerItem>,
)
