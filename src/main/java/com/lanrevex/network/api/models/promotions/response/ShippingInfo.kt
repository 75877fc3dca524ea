package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * Where the user's campaign prize is shipped.
 */
data class ShippingInfo(
    @SerializedName("fullName") val fullName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("deliveryAddress") val deliveryAddress: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null
)
