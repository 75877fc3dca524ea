/*
 * Withdrawal event; amount, currency and bankName are read from the map and turned into strings,
 * so a missing key is sent as "null".
 */
package app.analytics.events

class WithdrawalRequestEvent(
    request: Map<String, Any>,
    receiptId: Int,
) : AnalyticsEvent(
    name = "withdrawal_request",
    properties = mapOf(
        "af_price" to "${request["amount"]}",
        "af_receipt_id" to receiptId,
        "af_currency" to "${request["currency"]}",
        "af_payment_method" to "${request["bankName"]}",
    ),
)
