package com.lanrevex.network.api.models.deposit

import com.google.gson.annotations.SerializedName

/**
 * Data Transfer Object (DTO) for a payment proof required payload.
 *
 * @property slug The slug carried by the payload.
 */
data class PaymentProofRequiredPayload(
    @SerializedName("slug")
    val slug: String
)
