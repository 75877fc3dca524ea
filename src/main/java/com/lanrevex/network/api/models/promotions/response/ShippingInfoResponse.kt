/*
 * Wraps the shipping details saved for the user, which may be null.
 */
package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

data class ShippingInfoResponse(
    @field:SerializedName("shippingInfo") val shippingInfo: ShippingInfo? = null,
)
