/*
 * Gson request body for an internal transfer that carries both addresses, the amount as a whole
 * number of cents, and the PIN code.
 */
package com.lanrevex.network.api.models.internal_transfer

import com.google.gson.annotations.SerializedName

class ProcessTransferPayload(
    @SerializedName("addressFrom")
    val addressFrom: String,
    @SerializedName("addressTo")
    val addressTo: String,
    @SerializedName("amountInCents")
    val amountInCents: Long,
    @SerializedName("pinCode")
    val pinCode: String
)
