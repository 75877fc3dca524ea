package app.core

import analytics.named.AnalyticsNamed

interface EventTracker {
  fun trackUiEvent(
    screenName: String,
    action: AnalyticsNamed,
    viewType: AnalyticsNamed,
    viewName: String,
    state: Any? = null,
  )
  /**
   * flowName and parameters default to null, so callers may omit them.
   */
  fun trackScreenEvent(
      viewName: String,
      flowName: String? = null,
      parameters: Map<String, Any>? = null,
  )
}
