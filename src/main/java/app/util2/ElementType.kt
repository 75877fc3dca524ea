/*
 * Kinds of UI element, each carrying the lowercase name reported to analytics.
 */
package app.util2

import analytics.named.AnalyticsNamed

enum class ElementType(override val analyticsName: String) : AnalyticsNamed {
    VIEW("view"),
    FIELD("field"),
    BUTTON("button"),
    RADIO("radio"),
    CHECKBOX("checkbox"),
    LINK("link")
}
