/*
 * Nullable amount and currency of a deposit, with the credited amount and its currency.
 */
package app.deposit.payments

data class DepositResult(
    val amount: Double? = null,
    val currency: String? = null,
    val creditedAmount: Double? = null,
    val creditedCurrency: String? = null
)
