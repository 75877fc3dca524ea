/*
 * Gson-parsed reply to an internal transfer request, carrying an autoApprove flag and a message.
 */
package com.lanrevex.network.api.models.internal_transfer.response

import com.google.gson.annotations.SerializedName

class InternalTransferConfirmationResponse(
    @SerializedName("autoApprove")
    val autoApprove: Boolean,
    @SerializedName("message")
    val message: String
)
