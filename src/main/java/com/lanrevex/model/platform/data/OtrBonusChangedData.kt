/*
 * Gson payload that carries an account's new bonus, keyed by account_id.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class OtrBonusChangedData (
    @SerializedName("account_id")
    val accountId: Long,
    @SerializedName("bonus")
    val bonus: Double,
)
