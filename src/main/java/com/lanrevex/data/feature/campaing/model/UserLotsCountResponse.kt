/*
 * Gson response that carries the balance as a String, not a number.
 */
package com.lanrevex.data.feature.campaing.model

import com.google.gson.annotations.SerializedName as JsonKey

data class UserLotsCountResponse(

    @JsonKey("balance")
    val balance: String
)
