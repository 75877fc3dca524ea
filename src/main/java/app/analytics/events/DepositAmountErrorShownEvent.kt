/*
 * Event sending the shown deposit amount error text under key "error".
 */
package app.analytics.events

class DepositAmountErrorShownEvent(error: String) :
    AnalyticsEvent(
        name = "deposit_amount_error_shown",
        properties = mapOf("error" to error),
    )
