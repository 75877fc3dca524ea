/*
 * Gson maps internal transfer history JSON into these nested classes: the transactions, a
 * totalCount sent apart from the list size, and the filter choices the server offers.
 */
package com.lanrevex.network.api.models.internal_transfer.response

import com.google.gson.annotations.SerializedName as JsonName

data class InternalTransferHistoryResponse(
    @JsonName("items")
    val items: List<Transaction>,
    @JsonName("totalCount")
    val totalCount: Int,
    @JsonName("availableFilters")
    val availableFilters: AvailableFilters
) {
    /**
     * Each filter is a string-to-string map read straight from the JSON object.
     */
    data class AvailableFilters(
        @JsonName("status")
        val status: Map<String, String>,
        @JsonName("period")
        val period: Map<String, String>,
        @JsonName("fromAddress")
        val fromAddress: Map<String, String>,
        @JsonName("toAddress")
        val toAddress: Map<String, String>
    )

    /**
     * Status is spread over four separate booleans, so nothing here keeps them mutually exclusive;
     * isCancelled is filled from the JSON key isCanceled.
     */
    data class Transaction(
        @JsonName("id")
        val id: Long,
        @JsonName("amount")
        val amount: Amount,
        @JsonName("fromAccount")
        val fromAccount: Account,
        @JsonName("toAccount")
        val toAccount: Account,
        @JsonName("isWait")
        val isWait: Boolean,
        @JsonName("isComplete")
        val isComplete: Boolean,
        @JsonName("isRejected")
        val isRejected: Boolean,
        @JsonName("isCanceled")
        val isCancelled: Boolean,
        @JsonName("created")
        val created: Long,
        @JsonName("processed")
        val processed: Long
    )

    /**
     * The amount is an integer count in cents, so 1050 stands for 10.50 of the given currency.
     */
    data class Amount(
        @JsonName("amountInCents")
        val amountInCents: Long,
        @JsonName("currency")
        val currency: CurrencyResponse
    )

    /**
     * Only platformLogin is declared nullable in an account.
     */
    data class Account(
        @JsonName("currency")
        val currency: CurrencyResponse,
        @JsonName("platformLogin")
        val platformLogin: String?,
        @JsonName("isWallet")
        val isWallet: Boolean,
        @JsonName("isInviter")
        val isInviter: Boolean
    )
}
