/*
 * Forwards each analytics event to Analytics.logEvent with its name, Firebase event name and
 * properties, dropping entries whose value is null.
 */
package app.analytics

import analytics.Analytics
import app.analytics.events.AnalyticsEvent

class DefaultAnalyticsListener: AnalyticsListener {

    override fun onEvent(event: AnalyticsEvent) {
        // When properties is null, params stays null rather than becoming an empty map.
        val params = event.properties?.let { props ->
            buildMap {
                props.forEach { (key, value) ->
                    if (value != null) {
                        put(key, value)
                    }
                }
            }
        }
        Analytics.logEvent(
            eventName = event.name,
            params = params,
            firebaseEventName = event.firebaseEventName
        )
    }
}
