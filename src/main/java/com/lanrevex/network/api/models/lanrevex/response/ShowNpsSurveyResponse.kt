/*
 * Gson-mapped response whose display flag decides whether a survey is shown; it also carries a
 * writeKey and a nested User.
 */
package com.lanrevex.network.api.models.lanrevex.response

import com.google.gson.annotations.SerializedName

class ShowNpsSurveyResponse(
    @field:SerializedName("display")
    val display: Boolean,
    @field:SerializedName("user")
    val user: User,
    @field:SerializedName("writeKey")
    val writeKey: String
) {
    /**
     * Maps the JSON key created onto createdTime, while the other fields keep their JSON names.
     */
    data class User(
        @field:SerializedName("id")
        val id: Long,
        @field:SerializedName("name")
        val name: String,
        @field:SerializedName("email")
        val email: String,
        @field:SerializedName("created")
        val createdTime: Long
    )
}
