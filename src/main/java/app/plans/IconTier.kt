/*
 * Maps tier icon names to enum constants.
 */
package app.plans

enum class IconTier(val icon: String) {
    BRONZE("icon_bronze"),
    SILVER("icon_silver"),
    GOLD("icon_gold"),
    PLATINUM("icon_platinum");

    companion object {
        /**
         * Matches the literal strings, so a new tier needs its name both here and in the
         * constructor. Null or unknown names give null.
         */
        fun fromIcon(icon: String?): IconTier? = when (icon) {
            "icon_bronze" -> BRONZE
            "icon_silver" -> SILVER
            "icon_gold" -> GOLD
            "icon_platinum" -> PLATINUM
            else -> null
        }
    }
}
