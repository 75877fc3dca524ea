/*
 * Declares a POST with no body or per-call headers that returns a WebToken.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.webtoken.WebToken

import retrofit2.http.POST

interface WebTokenApi {

    @POST("mobile/user/autologin-token")
    fun getWebToken(): WebToken

}
