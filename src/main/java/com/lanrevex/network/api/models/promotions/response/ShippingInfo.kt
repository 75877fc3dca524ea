package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

/**
 * Shipping details the user gave for a won prize; any of them may be missing.
 */
data class ShippingInfo(
    @field:SerializedName("fullName") val fullName: String? = null,
    @field:SerializedName("email") val email: String? = null,
    @field:SerializedName("phoneNumber") val phoneNumber: String? = null,
    @field:SerializedName("country") val country: String? = null,
    @field:SerializedName("deliveryAddress") val deliveryAddress: String? = null,
    @field:SerializedName("postalCode") val postalCode: String? = null,
)
