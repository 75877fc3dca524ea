/*
 * Gson-read progress counts, for example current 3 of total 5, each defaulting to zero.
 */
package com.lanrevex.network.api.models.offer

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Progress(
    @field:SerializedName("current") val current: Int = 0,
    @field:SerializedName("total") val total: Int = 0,
) : Serializable
