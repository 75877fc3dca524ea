package com.lanrevex.network.api.models.promo_code.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * One promo code offer: the code, its texts, its expiry, the action its button starts and whether
 * the user has applied it.
 */
data class PromoCodeOfferItem(
    @SerializedName("promoCode")
    val promoCode: String = "",
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("expiresDate")
    val expiresDate: Date? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("actionLabel")
    val actionLabel: String? = null,
    @SerializedName("isApplied")
    val isApplied: Boolean? = null
)
