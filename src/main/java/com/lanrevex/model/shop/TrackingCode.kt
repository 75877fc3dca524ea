/*
 * Wraps one tracking code, which may be null, within an order.
 */
package com.lanrevex.model.shop

import com.google.gson.annotations.SerializedName

data class TrackingCode(
    @SerializedName("code")
    val code: String?
)
