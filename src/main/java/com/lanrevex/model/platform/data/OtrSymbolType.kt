/*
 * Gson model of a symbol type, with mutable nullable fields; order defaults to 0.
 */
package com.lanrevex.model.platform.data

import com.google.gson.annotations.SerializedName

data class OtrSymbolType(
    @SerializedName("order")
    var order: Int? = 0,
    @SerializedName("name")
    var name: String? = null
)
