package com.lanrevex.network.api.models.promo_code.response

import com.google.gson.annotations.SerializedName

/**
 * The promo code offers available to the user.
 */
data class GetPromoCodeOffersResult(
    @SerializedName("promoCodeOffers")
    val promoCodeOffers: ArrayList<PromoCodeOfferItem>? = null
)
