package com.lanrevex.network.api.models.promo_code.response

import com.google.gson.annotations.SerializedName

/**
 * Whether the promo code was accepted; if not, the messages by field (under "promocode"). An
 * accepted code may carry its own success title and text.
 */
data class TryPromoCodeResult(
    @SerializedName("accepted")
    val accepted: Boolean? = null,
    @SerializedName("promocode")
    val promoCode: String = "",
    @SerializedName("errors")
    val errors: Map<String, List<String>>? = null,
    @SerializedName("successLabel")
    val successLabel: String? = null,
    @SerializedName("successDescription")
    val successDescription: String? = null
)
