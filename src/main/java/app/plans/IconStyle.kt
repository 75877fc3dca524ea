/*
 * Maps icon style slugs to enum constants.
 */
package app.plans

enum class IconStyle(val slug: String) {
    ICON("icon"),
    DOUBLE_ICON("doubleIcon");

    companion object {
        /**
         * Null or unknown slugs yield null, unlike valueOf, which throws.
         */
        fun fromSlug(slug: String?): IconStyle? {
            return when (slug) {
                "icon" -> ICON
                "doubleIcon" -> DOUBLE_ICON
                else -> null
            }
        }
    }
}
