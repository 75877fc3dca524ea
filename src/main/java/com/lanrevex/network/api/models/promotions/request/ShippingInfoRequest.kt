package com.lanrevex.network.api.models.promotions.request

import com.google.gson.annotations.SerializedName

/**
 * Where a won prize is to be sent, for the campaign named by slug.
 */
data class ShippingInfoRequest(
    @field:SerializedName("shippingInfo") val shippingInfo: ShippingInfo,
) {
    data class ShippingInfo(
        @field:SerializedName("slug") val slug: String,
        @field:SerializedName("country") val country: String,
        @field:SerializedName("address") val address: String,
        @field:SerializedName("email") val email: String,
        @field:SerializedName("fullName") val fullName: String,
        @field:SerializedName("phone") val phone: String,
        @field:SerializedName("postCode") val postCode: String,
    )
}
