/*
 * Declares one Retrofit GET that checks the launch screen, using headers from the caller and a
 * path relative to the base URL.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.launch.LaunchScreenResponse

import java.util.HashMap

import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface LaunchScreenApi {
    @GET("mobile/launch-screen/check")
    fun checkLaunchScreen(
        @HeaderMap headers: HashMap<String, String>,
    ): LaunchScreenResponse
}
