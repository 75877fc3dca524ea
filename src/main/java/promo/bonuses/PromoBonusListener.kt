/*
 * Callbacks for discarding a bonus or applying one by slug.
 */
package promo.bonuses

interface PromoBonusListener {
    fun onDiscard()
    fun onApply(promoBonusSlug: String)
}
