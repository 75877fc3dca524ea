/*
 * Carries a recipient's name, phone number and address for shipping; Gson leaves absent fields
 * null.
 */
package com.lanrevex.model.shop

import com.google.gson.annotations.SerializedName

data class ShippingInfo(
    @SerializedName("fullName")
    val fullName: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("fullAddress")
    val fullAddress: String?
)
