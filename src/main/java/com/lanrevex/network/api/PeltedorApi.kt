package com.lanrevex.network.api

import com.lanrevex.network.api.models.peltedor.response.DalraTecResponse

import java.util.HashMap

import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

interface PeltedorApi {

    /**
     * The fixed Content-Type is sent alongside the per-call header map.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/mobile/user-search/get-user-segments")
    fun getDalraTec(
        @HeaderMap headers: HashMap<String, String>
    ): DalraTecResponse

}
