package status

import app.plans.IconTier
import app.plans.PlanTier
import resources.R

/** The resources the side menu's status header shows for a status level. */
object PlanActions {

    /** The level's name; none for an unknown level. */
    fun getTitleRes(tier: PlanTier?): Int? = when (tier) {
        PlanTier.BRONZE -> R.string.status_name_bronze
        PlanTier.SILVER -> R.string.status_name_silver
        PlanTier.GOLD -> R.string.status_name_gold
        PlanTier.PLATINUM -> R.string.status_name_platinum
        null -> null
    }

    /** The level's icon; the empty icon for an unknown one. */
    fun getIconRes(icon: IconTier?): Int = when (icon) {
        IconTier.BRONZE -> R.drawable.ic_status_bronze
        IconTier.SILVER -> R.drawable.ic_status_silver
        IconTier.GOLD -> R.drawable.ic_status_gold
        IconTier.PLATINUM -> R.drawable.ic_status_platinum
        null -> R.drawable.ic_status_empty
    }

    /** The progress bar towards the next level, in the colour of the current one. */
    fun getProgressDrawableRes(tier: PlanTier?): Int = when (tier) {
        PlanTier.SILVER -> R.drawable.progress_status_silver
        PlanTier.GOLD -> R.drawable.progress_status_gold
        PlanTier.PLATINUM -> R.drawable.progress_status_platinum
        PlanTier.BRONZE, null -> R.drawable.progress_status_bronze
    }
}
