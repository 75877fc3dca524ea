/*
 * Declares one Retrofit POST, resolved from the host root, that reads the user's segments with
 * caller headers and no body.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.peltedor.response.UserSegmentsResponse

import java.util.HashMap

import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

interface PeltedorApi {

    @Headers("Content-Type: application/json")
    @POST("/api/mobile/user-search/get-user-segments")
    fun getUserSegments(
        @HeaderMap headers: HashMap<String, String>
    ): UserSegmentsResponse

}
