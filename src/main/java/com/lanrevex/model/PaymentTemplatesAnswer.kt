package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * A saved withdrawal template: the payment account it stands for, its bank and the account field
 * it shows.
 */
data class PaymentTemplatesAnswer(
    @SerializedName("paymentAccountId") val paymentAccountId: Long = 0,
    @SerializedName("slug") val slug: String = "",
    @SerializedName("bankName") val bankName: String? = null,
    @SerializedName("logo") val logo: Logo = Logo(null, ""),
    @SerializedName("fields") val fields: Fields = Fields()
) {
    data class Fields(
        @SerializedName("account") val account: Field = Field()
    )

    data class Field(
        @SerializedName("label") val label: String? = null,
        @SerializedName("value") val value: String? = null
    )
}
