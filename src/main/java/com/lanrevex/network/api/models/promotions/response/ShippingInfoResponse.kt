package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * The shipping details the user gave for a campaign, if any.
 */
data class ShippingInfoResponse(
    @SerializedName("shippingInfo") val shippingInfo: ShippingInfo? = null
)
