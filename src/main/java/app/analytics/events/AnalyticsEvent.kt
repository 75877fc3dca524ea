/*
 * Base event holding a name, optional properties and an optional Firebase event name.
 */
package app.analytics.events

abstract class AnalyticsEvent(
    open val name: String,
    open val properties: Map<String, Any>?,
    val firebaseEventName: String? = null,
)
