/*
 * Gson body with the same four fields and JSON keys as ProcessTransferPayload, but declared as a
 * data class, so it gets generated equals and copy.
 */
package com.lanrevex.network.api.models.internal_transfer

import com.google.gson.annotations.SerializedName

data class ValidateInternalTransferPayload(
    @SerializedName("addressFrom")
    val addressFrom: String,
    @SerializedName("addressTo")
    val addressTo: String,
    @SerializedName("amountInCents")
    val amountInCents: Long,
    @SerializedName("pinCode")
    val pinCode: String
)
