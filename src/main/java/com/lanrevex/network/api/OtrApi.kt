/*
 * Declares one Retrofit POST that creates a token from caller headers and a body map of string
 * keys to nullable Long values.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.otr.response.OtrAuthAnswer

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface OtrApi {
    /**
     * The parameter named token holds the whole header map, not a single value.
     */
    @POST("mobile/otr/create-token")
    fun createToken(
        @HeaderMap token: HashMap<String, String>,
        @Body accountNumber: Map<String, Long?>
    ): OtrAuthAnswer
}
