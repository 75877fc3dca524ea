/*
 * Declares one Retrofit GET, resolved from the host root, that reads the NPS survey state.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.lanrevex.response.ShowNpsSurveyResponse

import retrofit2.http.GET

interface LanreVexApi {
    @GET("/api/mobile/user/get-nps-state?")
    fun checkShowStatisMeter(): ShowNpsSurveyResponse
}
