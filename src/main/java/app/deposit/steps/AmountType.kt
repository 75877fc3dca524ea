package app.deposit.steps

/**
 * Whether an amount is typed as a whole number or with decimals.
 */
enum class AmountType {
    Integer,
    Float,
}
