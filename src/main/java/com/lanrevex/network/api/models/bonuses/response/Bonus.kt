/*
 * Gson model pairing a bonus amount with its currency; both fields may be null.
 */
package com.lanrevex.network.api.models.bonuses.response

import com.google.gson.annotations.SerializedName

data class Bonus(

    @SerializedName("amount")
    var amount: Int? = null,

    @SerializedName("currency")
    var currency: String? = null

)
