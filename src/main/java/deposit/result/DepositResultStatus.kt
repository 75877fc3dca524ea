package deposit.result

/**
 * When status is bound, UNKNOWN gets the same tint and title as PENDING.
 */
internal enum class DepositResultStatus {
    UNKNOWN,
    SUCCESS,
    PENDING,
    FAIL
}
