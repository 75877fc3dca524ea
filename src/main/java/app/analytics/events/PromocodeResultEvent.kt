/*
 * Promocode result event with the activation flag and the entered code.
 */
package app.analytics.events

class PromocodeResultEvent(
    isActivated: Boolean,
    promocode: String,
) : AnalyticsEvent(
    name = "promocode_result",
    properties = mapOf(
        "is_activated" to isActivated,
        "promocode" to promocode,
    )
)
