package com.lanrevex.network.api.models.promotions.request

import com.google.gson.annotations.SerializedName

/**
 * Where to ship the prize won in a campaign.
 */
data class ShippingInfoRequest(
    @SerializedName("shippingInfo") val shippingInfo: ShippingInfo
) {
    data class ShippingInfo(
        @SerializedName("slug") val slug: String,
        @SerializedName("country") val country: String,
        @SerializedName("address") val address: String,
        @SerializedName("email") val email: String,
        @SerializedName("fullName") val fullName: String,
        @SerializedName("phone") val phone: String,
        @SerializedName("postCode") val postCode: String
    )
}
