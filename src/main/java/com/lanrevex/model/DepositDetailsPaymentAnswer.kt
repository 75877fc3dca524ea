package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * A bank deposit method's details, one item per transfer type, with the notifications to show for
 * them and the link to an example payment proof.
 */
data class DepositDetailsPaymentAnswer(
    @SerializedName("items") val items: List<DepositDetailsPaymentItem> = emptyList(),
    @SerializedName("bankDetailsNotifications") val bankDetailsNotifications: ArrayList<DepositNotification> = ArrayList(),
    @SerializedName("paymentProofExampleUrl") val paymentProofExampleUrl: String? = null
)
