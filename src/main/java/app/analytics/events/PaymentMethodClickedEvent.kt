/*
 * Payment method click; a null category becomes an empty string, and action passes through
 * unchanged.
 */
package app.analytics.events


class PaymentMethodClickedEvent(
    paysystemCode: String,
    category: String?,
    action: String,
) : AnalyticsEvent(
    name = "payment_method_clicked",
    properties = mapOf(
        "paysystem_code" to paysystemCode,
        "category" to (category ?: ""),
        "action" to action,
    ),
)
