/*
 * Holds one bonus for display: name, optional description, own slug, its options and source info.
 * It also carries a mutable selectedSlug that stays outside data-class equality; hasSelection and
 * clearSelection read and reset it.
 */
package promo.bonuses

import android.text.Spanned

data class PromoBonusItem(
    val itemName: Spanned,
    val itemDescription: String?,
    val slug: String,
    val options: List<PromoBonusOptionItem>,
    val sourceInfo: PromoBonusSourceInfoItem
) {

    // Not part of equals/hashCode/toString
    var selectedSlug: String? = null
    fun clearSelection() {
        selectedSlug = null
    }

    fun hasMultipleOptions(): Boolean = options.size > 1

    fun containsSlug(bonusSlug: String): Boolean {
        if (slug == bonusSlug) {
            return true
        }
        options.forEach {
            if (it.slug == bonusSlug) {
                return true
            }
        }
        return false
    }

    fun hasSelection(): Boolean {
        return selectedSlug != null
    }
}
