/*
 * Groups both addresses, the amount in cents and the PIN for validating a transfer.
 */
package com.lanrevex.domain.internaltransfer.model

data class ValidateInternalTransferParams(
    val addressFrom: String,
    val addressTo: String,
    val amountInCents: Long,
    val pinCode: String,
)
