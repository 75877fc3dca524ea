/*
 * The name parameter becomes field_name; the event name itself is always deposit_form_changed.
 */
package app.analytics.events

class DepositFormChangedEvent(name: String) : AnalyticsEvent(
    name = "deposit_form_changed",
    properties = mapOf("field_name" to name),
)
