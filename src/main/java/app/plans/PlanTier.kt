/*
 * Maps plan slugs to tier constants, in the same way IconTier maps icon names.
 */
package app.plans

enum class PlanTier(val slug: String) {
    BRONZE("plan_bronze"),
    SILVER("plan_silver"),
    GOLD("plan_gold"),
    PLATINUM("plan_platinum");

    companion object {
        /**
         * Matches the literal strings, so a new tier needs its slug both here and in the
         * constructor. Null or unknown slugs give null.
         */
        fun fromSlug(slug: String?): PlanTier? = when (slug) {
            "plan_bronze" -> BRONZE
            "plan_silver" -> SILVER
            "plan_gold" -> GOLD
            "plan_platinum" -> PLATINUM
            else -> null
        }
    }
}
