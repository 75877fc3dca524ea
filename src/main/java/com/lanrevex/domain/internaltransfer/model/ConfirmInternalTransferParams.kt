/*
 * Bundles both transfer addresses, the amount in whole cents and the PIN.
 */
package com.lanrevex.domain.internaltransfer.model

class ConfirmInternalTransferParams(
    val addressFrom: String,
    val addressTo: String,
    val amountInCents: Long,
    val pinCode: String,
)
