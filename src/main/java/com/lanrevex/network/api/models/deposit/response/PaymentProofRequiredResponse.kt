/*
 * Carries one Boolean that Gson reads from the JSON key "required".
 */
package com.lanrevex.network.api.models.deposit.response

import com.google.gson.annotations.SerializedName

data class PaymentProofRequiredResponse(
    @SerializedName("required") val required: Boolean
)
