package com.lanrevex.network.api

import com.lanrevex.network.api.models.call.response.GetAccessTokenResponse
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.HeaderMap

/**
 * The `CallApi` interface is responsible for:
 *
 * 1. Exposing call related endpoints
 * 2. Retrieving the access token
 */
interface CallApi {

    /**
     * Retrieves the access token
     */
    @GET("mobile/call/get-access-token")
    fun getAccessToken(@HeaderMap headers: HashMap<String, String>): GetAccessTokenResponse
}
