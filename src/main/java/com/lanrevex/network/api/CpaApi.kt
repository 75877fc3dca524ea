/*
 * Posts to mobile-install, sending every map entry as a query parameter.
 */
package com.lanrevex.network.api

import okhttp3.ResponseBody
import java.util.HashMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface CpaApi {

    @POST("mobile-install")
    fun saveClick(
        @QueryMap map: HashMap<String, String>
    ): ResponseBody
}
