/*
 * Turns UI and screen events into string-valued parameter maps and logs them through
 * Analytics.logEvent2.
 */
package app.support

import analytics.Analytics
import analytics.named.AnalyticsNamed

class AnalyticsReporter : app.core.EventTracker {
    override fun trackUiEvent(
        screenName: String,
        action: AnalyticsNamed,
        viewType: AnalyticsNamed,
        viewName: String,
        state: Any?
    ) {
        // The view type's analytics name is the key for viewName; if it is "button", the map gets
        // button=viewName.
        val parameters = mutableMapOf(
            "screen" to screenName,
            viewType.analyticsName to viewName
        )
        state?.let { parameters.put("state", it.toString()) }
        Analytics.logEvent2(action.analyticsName, parameters)
    }

    override fun trackScreenEvent(
        viewName: String, flowName: String?, parameters: Map<String, Any>?
    ) {
        val params = mutableMapOf("af_content_id" to viewName)
        flowName?.let { params.put("af_content_type", it) }
        // Caller parameters are added last and stringified, so keys af_content_id or
        // af_content_type in them overwrite the values set above.
        parameters?.forEach { (key, value) -> params.put(key, value.toString()) }
        Analytics.logEvent2("af_content_view", params)
    }
}
