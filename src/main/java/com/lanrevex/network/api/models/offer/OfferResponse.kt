package com.lanrevex.network.api.models.offer

import com.lanrevex.network.api.models.promotions.response.ValidPeriod
import java.io.Serializable
import vn.c_2

/**
 * Every field has a default; only progress may be null.
 */
data class OfferResponse(
    @field:c_2("status") val status: String = "",
    @field:c_2("validPeriod") val validPeriod: ValidPeriod = ValidPeriod(),
    @field:c_2("progress") val progress: Progress? = null,
) : Serializable
