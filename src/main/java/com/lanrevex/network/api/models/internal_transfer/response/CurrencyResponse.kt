/*
 * Gson-parsed currency description pairing a public name with a real name and an isFixed flag.
 */
package com.lanrevex.network.api.models.internal_transfer.response

import com.google.gson.annotations.SerializedName

class CurrencyResponse(
    @SerializedName("publicName")
    val publicName: String,
    @SerializedName("realName")
    val realName: String,
    @SerializedName("isFixed")
    val isFixed: Boolean
)
