/*
 * Closed set of eleven order reason constants, with UNDEFINED as one explicit member.
 */
package com.lanrevex.domain.tradingaccounts.model.order

enum class OrderReason {
    UNDEFINED, CLIENT, STOP_OUT, PENDING_EXECUTE, PENDING_CANCEL_NO_CONVERT_RATE, PENDING_CANCEL_NOT_FREE_MARGIN,
    STOP_LOSS, TAKE_PROFIT, PENDING_CANCEL_READ_ONLY, ACCOUNT_DELETE, DEALER
}
