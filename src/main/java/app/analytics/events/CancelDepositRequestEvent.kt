/*
 * Cancellation event sending the deposit request id as its receipt id.
 */
package app.analytics.events


class CancelDepositRequestEvent(requestId: Long) : AnalyticsEvent(
    name = "cancel_deposit_request",
    properties = mapOf("af_receipt_id" to requestId),
)
