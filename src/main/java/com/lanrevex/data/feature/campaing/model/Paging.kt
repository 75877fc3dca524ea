/*
 * Gson model of a limit and offset pair used for paging.
 */
package com.lanrevex.data.feature.campaing.model

import com.google.gson.annotations.SerializedName as JsonName

data class Paging(
    @JsonName("limit")
    val limit: Int,
    @JsonName("offset")
    val offset: Int
)
