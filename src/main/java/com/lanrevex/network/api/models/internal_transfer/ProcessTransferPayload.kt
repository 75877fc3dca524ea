package com.lanrevex.network.api.models.internal_transfer

import vn.c_2

/**
 * The amount is whole cents held in a Long, so 12.50 is 1250.
 */
class ProcessTransferPayload(
    @c_2("addressFrom")
    val addressFrom: String,
    @c_2("addressTo")
    val addressTo: String,
    @c_2("amountInCents")
    val amountInCents: Long,
    @c_2("pinCode")
    val pinCode: String
)
