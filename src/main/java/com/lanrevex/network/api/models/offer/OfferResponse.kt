/*
 * Serializable offer state read by Gson, made of a status, a validity period and optional
 * progress.
 */
package com.lanrevex.network.api.models.offer

import com.lanrevex.network.api.models.promotions.response.ValidPeriod
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OfferResponse(
    @field:SerializedName("status") val status: String = "",
    @field:SerializedName("validPeriod") val validPeriod: ValidPeriod = ValidPeriod(),
    @field:SerializedName("progress") val progress: Progress? = null,
) : Serializable
