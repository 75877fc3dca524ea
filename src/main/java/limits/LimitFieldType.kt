/*
 * Selects whether a limit is a stop loss or a take profit.
 */
package limits

enum class LimitFieldType {
    STOP_LOSS, TAKE_PROFIT
}
