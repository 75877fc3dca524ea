/*
 * Gson model pairing an equity amount with its currency; both fields are nullable.
 */
package com.lanrevex.network.api.models.bonuses.response

import com.google.gson.annotations.SerializedName

data class Equity(

    @SerializedName("amount")
    var amount: Int? = null,

    @SerializedName("currency")
    var currency: String? = null

)
