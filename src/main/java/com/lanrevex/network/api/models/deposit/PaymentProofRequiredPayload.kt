package com.lanrevex.network.api.models.deposit

import vn.c_2

/**
 * Data Transfer Object (DTO) for a payment proof required payload.
 *
 * @property slug The slug carried by the payload.
 */
data class PaymentProofRequiredPayload(
    @c_2("slug")
    val slug: String
)
