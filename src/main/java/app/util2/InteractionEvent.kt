/*
 * Interaction kinds, each mapped to the af_-prefixed name used in analytics reports.
 */
package app.util2

import analytics.named.AnalyticsNamed

enum class InteractionEvent(override val analyticsName: String) : AnalyticsNamed {
    CLICK("af_click"),
    SWIPE("af_swipe"),
    CLICK_OR_SWIPE("af_click_or_swipe"),
    EVENT_SHOW("af_show")
}
