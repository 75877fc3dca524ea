package app.analytics.events

import w70.o0_2

/**
 * requestId is kept as a Long under the af_receipt_id key.
 */
class CancelDepositRequestEvent(requestId: Long) : AnalyticsEvent(
    name = "cancel_deposit_request",
    properties = o0_2.l("af_receipt_id" to requestId),
)
