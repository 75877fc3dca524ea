/*
 * Data class: two events are equal when name and non-null properties match.
 */
package app.analytics.events

data class ContentViewEvent(
    override val name: String,
    override val properties: Map<String, Any>,
) : AnalyticsEvent(
    name = name,
    properties = properties
)
