package com.lanrevex.network.api.models.promo_code.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for the promo code offers; a null country leaves the choice to the server.
 */
data class GetPromoCodeOffersRequest(
    @SerializedName("country")
    val country: String?
)
