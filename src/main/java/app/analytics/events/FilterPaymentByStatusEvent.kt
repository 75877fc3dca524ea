/*
 * Status filter event; the property key repeats the event name.
 */
package app.analytics.events

class FilterPaymentByStatusEvent(activeStatus: String) : AnalyticsEvent(
    name = "filter_payment_by_status",
    properties = mapOf("filter_payment_by_status" to activeStatus),
)
