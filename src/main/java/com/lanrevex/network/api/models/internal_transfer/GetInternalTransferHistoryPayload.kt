/*
 * Gson request body for a page of internal transfer history: the four text filters are nullable,
 * while limit and offset always need a value.
 */
package com.lanrevex.network.api.models.internal_transfer

import com.google.gson.annotations.SerializedName

data class GetInternalTransferHistoryPayload(
    @SerializedName("status")
    val status: String?,
    @SerializedName("period")
    val period: String?,
    @SerializedName("fromAddress")
    val fromAddress: String?,
    @SerializedName("toAddress")
    val toAddress: String?,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("offset")
    val offset: Int
)
