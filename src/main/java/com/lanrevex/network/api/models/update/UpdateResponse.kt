package com.lanrevex.network.api.models.update

import com.google.gson.annotations.SerializedName

/**
 * The answer to an update check: the size and link of the new build's file, empty when none.
 */
data class UpdateResponse(
    @SerializedName("sizeOfFile")
    val sizeOfFile: String = "",
    @SerializedName("linkToFile")
    val linkToFile: String = ""
)
