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

  /** A screen shown, with its tab as the flow and the item it shows, if any, as "name". */
  fun trackScreenEventDefaults(screen: String, tab: String? = null, name: String? = null) =
      trackScreenEvent(screen, tab, name?.let { mapOf("name" to it) })

  /** A tap or swipe on a view of the screen, under the view's label. */
  fun trackUiEventDefaults(screenName: String, event: AnalyticsNamed, element: AnalyticsNamed, label: String) =
      trackUiEvent(screenName, event, element, label)
}
