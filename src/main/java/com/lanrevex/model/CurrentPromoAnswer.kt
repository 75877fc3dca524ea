package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * The promo actions running now; the list and its entries may be null.
 */
data class CurrentPromoAnswer(
    @SerializedName("currentPromoActions") val currentPromoActions: List<PromoActionInfo?>? = null
)
