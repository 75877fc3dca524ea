/*
 * Header kinds keyed by their string value; fromValue returns the matching kind, or null for an
 * unknown string.
 */
package app.drawing.state

enum class PanelHeaderKind(val value: String) {
    ICON("icon"),
    TITLE("title"),
    COMPLEX("complex");

    companion object {
        internal fun fromValue(value: String): PanelHeaderKind? =
            entries.find { it.value == value }
    }
}
