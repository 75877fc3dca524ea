/*
 * Lists the deposit processing states that choose the result sheet's header tint and text.
 */
package deposit.result

enum class DepositResultStatus {
    UNKNOWN,
    SUCCESS,
    PENDING,
    FAIL
}
