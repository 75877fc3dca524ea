/*
 * Declares Retrofit endpoints to read the statuses table and to activate a user status.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.user_status.UserStatusActivateResult
import com.lanrevex.network.api.models.user_status.UserStatuses

import java.util.HashMap

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface UserStatusApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/api/mobile/benefits/get-statuses-table")
    fun getUserStatuses(
        @HeaderMap headers: HashMap<String, String>
    ): UserStatuses

    @POST("/api/mobile/user-statuses/activate")
    fun activateUserStatus(): UserStatusActivateResult

}
