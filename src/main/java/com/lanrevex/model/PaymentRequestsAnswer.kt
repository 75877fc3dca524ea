/*
 * Holds one history entry as Gson reads it: the top level carries what the collapsed row shows,
 * RequestView holds the details, and PaymentMethod inside it holds the pay system's name. Every
 * parameter has a default, so a key missing from the JSON keeps that default.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * One deposit or withdrawal request of the history: its type ("deposit" or "withdrawal"), status,
 * amount and dates (epoch seconds), with the details shown when it is expanded.
 */
data class PaymentRequestsAnswer(
    @SerializedName("requestId") val requestId: Long = 0,
    @SerializedName("type") val type: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("currency") val currency: String = "",
    @SerializedName("accountNumber") val accountNumber: Long? = null,
    @SerializedName("createdDate") val createdDate: Long? = null,
    @SerializedName("paysystemLogo") val paysystemLogo: String? = null,
    @SerializedName("isIndiaCash") val isIndiaCash: Boolean = false,
    @SerializedName("requestView") val requestView: RequestView = RequestView()
) {
    /**
     * The details shown on expanding. It has its own createdDate beside the outer one, and the
     * bank fields, response and credited amount stay null when not sent.
     */
    data class RequestView(
        @SerializedName("isFixedRate") val isFixedRate: Boolean = false,
        @SerializedName("paymentMethod") val paymentMethod: PaymentMethod = PaymentMethod(),
        @SerializedName("createdDate") val createdDate: Long? = null,
        @SerializedName("paymentDate") val paymentDate: Long? = null,
        @SerializedName("responseDate") val responseDate: Long? = null,
        @SerializedName("toBank") val toBank: String? = null,
        @SerializedName("bankTransferType") val bankTransferType: String? = null,
        @SerializedName("fromBank") val fromBank: String? = null,
        @SerializedName("userFullName") val userFullName: String? = null,
        @SerializedName("bankAccountNumber") val bankAccountNumber: String? = null,
        @SerializedName("iban") val iban: String? = null,
        @SerializedName("response") val response: String? = null,
        @SerializedName("creditedAmount") val creditedAmount: String? = null,
        @SerializedName("creditedAmountCurrency") val creditedAmountCurrency: String? = null,
        @SerializedName("canCancel") val canCancel: Boolean = false
    )

    /**
     * A class of its own because the JSON nests the pay system name under paymentMethod instead of
     * sending it flat.
     */
    data class PaymentMethod(
        @SerializedName("paysystemName") val paysystemName: String? = null
    )
}
