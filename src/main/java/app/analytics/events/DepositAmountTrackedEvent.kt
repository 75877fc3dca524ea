/*
 * Caller picks the event name; properties hold the Double amount and paysystem code.
 */
package app.analytics.events

class DepositAmountTrackedEvent(
    eventName: String,
    amount: Double,
    paysystemCode: String,
) : AnalyticsEvent(
    name = eventName,
    properties = mapOf(
        "paysystem_code" to paysystemCode,
        "deposit_amount" to amount,
    ),
)
