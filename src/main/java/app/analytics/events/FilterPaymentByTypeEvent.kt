/*
 * Type filter event; the property key repeats the event name.
 */
package app.analytics.events

class FilterPaymentByTypeEvent(paymentType: String) : AnalyticsEvent(
    name = "filter_payment_by_type",
    properties = mapOf("filter_payment_by_type" to paymentType),
)
