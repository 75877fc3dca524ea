package app.analytics.events

import w70.o0_2

/**
 * A null category is stored as "", unlike the chips event, which uses Unknown.
 */
class PaymentMethodClickedEvent(
    paysystemCode: String,
    category: String?,
    action: String,
) : AnalyticsEvent(
    name = "payment_method_clicked",
    properties = o0_2.l(
        "paysystem_code" to paysystemCode,
        "category" to (category ?: ""),
        "action" to action,
    ),
)
