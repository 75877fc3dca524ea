/*
 * Gson model of one trading account identified by account_id. Balance, bonus, equity and margin
 * are Long, so they arrive as whole numbers, and leverage is an Int.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class OtrTradingAccount(
    @SerializedName("account_id")
    val accountId: Long,
    @SerializedName("balance")
    val balance: Long,
    @SerializedName("bonus")
    val bonus: Long,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("equity")
    val equity: Long,
    @SerializedName("margin")
    val margin: Long,
    @SerializedName("leverage")
    val leverage: Int
)
