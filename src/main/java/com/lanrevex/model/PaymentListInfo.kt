package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * A notice shown above the payment methods, with a button that opens a menu link.
 */
data class PaymentListInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("type") val type: PaymentListInfoType = PaymentListInfoType.NOTICE,
    @SerializedName("blockButtonData") val blockButtonData: BlockButtonData = BlockButtonData()
) {
    data class BlockButtonData(
        @SerializedName("text") val text: String? = null,
        @SerializedName("link") val link: String = ""
    )
}
