package com.lanrevex.network.api.models.lanrevex.response

import vn.c_2

/**
 * No field has a default, so every value must be supplied on construction.
 */
class ShowJalviZoResponse(
    @field:c_2("display")
    val display: Boolean,
    @field:c_2("user")
    val user: User,
    @field:c_2("writeKey")
    val writeKey: String
) {
    data class User(
        @field:c_2("id")
        val id: Long,
        @field:c_2("name")
        val name: String,
        @field:c_2("email")
        val email: String,
        @field:c_2("created")
        val createdTime: Long
    )
}
