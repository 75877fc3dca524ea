package com.lanrevex.network.api.models.internal_transfer

import vn.c_2

/**
 * Same fields and keys as ProcessTransferPayload, with the amount also in whole cents.
 */
data class ValidateInternalTransferPayload(
    @c_2("addressFrom")
    val addressFrom: String,
    @c_2("addressTo")
    val addressTo: String,
    @c_2("amountInCents")
    val amountInCents: Long,
    @c_2("pinCode")
    val pinCode: String
)
