/*
 * Holds the Gson-parsed accounts offered for internal transfer together with a table of rates
 * keyed by string.
 */
package com.lanrevex.network.api.models.internal_transfer.response

import com.google.gson.annotations.SerializedName

data class InternalTransferAccountsResponse(
    @SerializedName("accounts")
    val accounts: List<Account>,
    @SerializedName("rates")
    val rates: Map<String, Double>
) {

    /**
     * Each account says separately whether it may send and whether it may receive, so one account
     * can be either, both or neither.
     */
    data class Account(
        @SerializedName("address")
        val address: String,
        @SerializedName("balanceInCents")
        val balanceInCents: Long,
        @SerializedName("type")
        val type: String,
        @SerializedName("accountNumber")
        val accountNumber: Long,
        @SerializedName("currency")
        val currency: CurrencyResponse,
        @SerializedName("canBeSender")
        val canBeSender: Boolean,
        @SerializedName("canBeReceiver")
        val canBeReceiver: Boolean,
        @SerializedName("platform")
        val platform: PlatformResponse?
    )
}
