/*
 * Gson payload that carries an account's new balance, keyed by account_id.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class OtrBalanceChangedData (
    @SerializedName("account_id")
    val accountId: Long,
    @SerializedName("balance")
    val balance: Double,
)
