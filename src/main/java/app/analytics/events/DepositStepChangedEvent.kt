/*
 * Step change event; the data map is nested whole as one property value.
 */
package app.analytics.events

class DepositStepChangedEvent(
    from: String,
    to: String,
    data: Map<String, Any>,
) : AnalyticsEvent(
    name = "deposit_step_changed",
    properties = mapOf(
        "from" to from,
        "to" to to,
        "data" to data,
    ),
)
