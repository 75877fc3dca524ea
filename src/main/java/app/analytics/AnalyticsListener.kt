/*
 * Single-method callback for analytics events, implementable with a lambda.
 */
package app.analytics

import app.analytics.events.AnalyticsEvent

fun interface AnalyticsListener{

    fun onEvent(event: AnalyticsEvent)

}
