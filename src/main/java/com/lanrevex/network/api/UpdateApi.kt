/*
 * Declares one Retrofit POST that sends a string map to check update status, with no headers.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.update.UpdateResponse

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST

interface UpdateApi {

    @POST("mobile/update/check-status")
    fun checkStatus(
        @Body body: HashMap<String, String>
    ): UpdateResponse

}
