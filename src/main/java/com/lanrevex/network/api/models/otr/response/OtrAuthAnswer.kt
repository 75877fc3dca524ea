/*
 * Gson-mapped authentication answer holding a token string and a list of URL strings.
 */
package com.lanrevex.network.api.models.otr.response

import com.google.gson.annotations.SerializedName

data class OtrAuthAnswer(
    @field:SerializedName("token")
    val token: String,
    @field:SerializedName("urls")
    val urls: List<String>
)
