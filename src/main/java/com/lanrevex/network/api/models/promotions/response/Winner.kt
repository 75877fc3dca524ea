/*
 * One winner of a prize as a winners page lists them: id, full name and email.
 */
package com.lanrevex.network.api.models.promotions.response

import com.google.gson.annotations.SerializedName

data class Winner(
    @field:SerializedName("id") val id: Long = 0,
    @field:SerializedName("fullName") val fullName: String = "",
    @field:SerializedName("email") val email: String = "",
)
