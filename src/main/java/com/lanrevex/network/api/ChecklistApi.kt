package com.lanrevex.network.api

import com.lanrevex.network.api.models.checklist.Checklist
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The `ChecklistApi` interface is responsible for exposing checklist related endpoints.
 */
interface ChecklistApi {

    /**
     * Method for loading account checklist data
     *
     * @param headers - Headers map, which contains authorization data + other necessary data
     * @return `Checklist` object that contains all data related to checklist
     */
    @GET("mobile/trading-started-checklist/get-checklist")
    fun loadChecklist(
        @HeaderMap headers: Map<String, String>
    ): Checklist

    /**
     * Method for calling an endpoint, that will complete Education section of checklist screen
     *
     * @param headers - Headers map, which contains authorization data + other necessary data
     */
    @POST("mobile/trading-started-checklist/complete-learn-trading-basics")
    fun completeEducation(
        @HeaderMap headers: Map<String, String>
    ): ResponseBody
}
