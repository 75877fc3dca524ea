package com.lanrevex.model

/**
 * How often and when each promo popup was last shown, by promo slug; stored in the preferences
 * as JSON.
 */
class PromoPopupDisplayedMap {
    private val displayed: HashMap<String, PromoDisplayed> = HashMap()

    class PromoDisplayed(
        var count: Long? = null,
        var lastTime: Long? = null
    )

    /** The slug's entry, added empty when missing, so callers can update it in place. */
    fun getPromoDisplayed(slug: String): PromoDisplayed = displayed.getOrPut(slug) { PromoDisplayed() }

    fun getCount(slug: String): Long? = displayed[slug]?.count

    fun getLastTime(slug: String): Long? = displayed[slug]?.lastTime
}
