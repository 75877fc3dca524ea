/*
 * Declares a GET that downloads from whatever URL the caller passes.
 */
package com.lanrevex.network.api

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Url

interface UtilApi {

    @GET
    fun download(
        @Url url: String
    ): ResponseBody

}
