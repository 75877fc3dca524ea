/*
 * Promocode entry click event with null properties rather than an empty map.
 */
package app.analytics.events

class PromocodeEnterCodeClickedEvent :
    AnalyticsEvent(
        name = "promocode_enter_code_clicked",
        properties = null,
    )
