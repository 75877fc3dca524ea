package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A promo action the server offers as a popup: its template and content (texts, images and view
 * settings keyed by view tag), its action link, and when and how often it may be shown. Times
 * are epoch seconds.
 */
data class PromoActionInfo(
    @SerializedName("promoSlug") val promoSlug: String? = null,
    @SerializedName("templateSlug") val templateSlug: String? = null,
    @SerializedName("showPopUp") val showPopUp: Boolean? = null,
    @SerializedName("textGroup") val textGroup: Map<String, String>? = null,
    @SerializedName("imageGroup") val imageGroup: Map<String, String>? = null,
    @SerializedName("settingGroup") val settingGroup: Map<String, Map<String, String>?>? = null,
    @SerializedName("actionUrl") val actionUrl: String? = null,
    @SerializedName("actionUrlParams") val actionUrlParams: Map<String, String>? = null,
    @SerializedName("dateStart") val dateStart: Long? = null,
    @SerializedName("dateEnd") val dateEnd: Long? = null,
    @SerializedName("maxShowCount") val maxShowCount: Long? = null,
    @SerializedName("showInterval") val showInterval: Long? = null
) : Serializable {

    fun isTemplateSlug(slug: String): Boolean = templateSlug == slug

    /** Running at this time; a missing start or end leaves that side open. */
    fun isPromoAvailable(currentTime: Long): Boolean =
        (dateStart == null || currentTime >= dateStart) && (dateEnd == null || currentTime <= dateEnd)

    /** Shown fewer times than allowed; no limit allows any count. */
    fun isCountToShow(shownCount: Long): Boolean = maxShowCount == null || shownCount < maxShowCount

    /** The interval has passed since the last show; no interval allows it at once. */
    fun isTimeToShow(currentTime: Long, lastShowTime: Long): Boolean =
        currentTime - lastShowTime >= (showInterval ?: 0L)
}
