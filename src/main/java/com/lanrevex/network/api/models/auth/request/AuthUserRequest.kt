/*
 * Groups the data for a login request; only the fields of the nested Body carry Gson names.
 */
package com.lanrevex.network.api.models.auth.request

import com.google.gson.annotations.SerializedName

data class AuthUserRequest(
    val appsFlyerId: String,
    val locale: String,
    val body: Body
) {
    /**
     * Gson writes login under the JSON key email.
     */
    data class Body(
        @field:SerializedName("email")
        val login: String,
        @field:SerializedName("password")
        val password: String
    )
}
