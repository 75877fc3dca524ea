/*
 * Chip click event; a null category is sent as "Unknown".
 */
package app.analytics.events

class PaymentCategoryChipsClickedEvent(category: String?) : AnalyticsEvent(
    name = "payment_category_chips_clicked",
    properties = mapOf("category_name" to (category ?: "Unknown")),
)
