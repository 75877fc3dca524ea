/*
 * Event recording a new deposit amount and the paysystem code it applies to.
 */
package app.analytics.events

class DepositAmountChangedEvent(
    depositAmount: Number,
    paysystemCode: String,
) : AnalyticsEvent(
    name = "deposit_amount_changed",
    properties = mapOf(
        "deposit_amount" to depositAmount,
        "paysystem_code" to paysystemCode,
    ),
)
