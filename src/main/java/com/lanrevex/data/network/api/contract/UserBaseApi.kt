/*
 * Declares the Retrofit calls for a user's account: creating it, getting a token, confirming
 * email, restoring a password, editing profile data, uploading an avatar, and changing language or
 * contest nickname. Each call is a suspend POST whose first argument is a header map, and each
 * entry of that map becomes one request header. Only authUser and confirmEmail decode an
 * AuthResponse. The others return the raw ResponseBody for the caller to read.
 */
package com.lanrevex.data.network.api.contract

import com.lanrevex.model.UpdateInfo
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UserBaseApi {


    @POST("mobile/user/create")
    suspend fun createUser(
        @HeaderMap appsFlyerId: Map<String, String>, @Body user: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody


    @POST("mobile/user/token")
    suspend fun authUser(
        @HeaderMap appsFlyerId: Map<String, String>, @Body user: Map<String, @JvmSuppressWildcards Any>
    ): AuthResponse


    @POST("mobile/user/confirm_email")
    suspend fun confirmEmail(
        @HeaderMap token: Map<String, String>,
        @Body tempToken: Map<String, String>
    ): AuthResponse


    @POST("mobile/user/request-password-restore")
    suspend fun requestPasswordProfile(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody


    @POST("mobile/user/restore-password")
    suspend fun restorePasswordProfile(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, String?>
    ): ResponseBody


    @POST("mobile/user/update-info")
    suspend fun updateInfo(
        @HeaderMap token: Map<String, String>,
        @Body info: UpdateInfo
    ): ResponseBody

    @POST("mobile/user/update-start-info")
    suspend fun updateStartInfo(
        @HeaderMap token: Map<String, String>,
        @Body info: UpdateInfo
    ): ResponseBody

    @Multipart
    @POST("mobile/user/upload-avatar")
    suspend fun uploadAvatar(
        @HeaderMap token: Map<String, String>,
        @Part imageFile: MultipartBody.Part? = null
    ): ResponseBody

    @POST("mobile/user/change-language")
    suspend fun changeLanguage(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, String>
    ): ResponseBody


    @POST("mobile/user/change-contest-nickname")
    suspend fun changeContestNickname(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, String>
    ): ResponseBody


}
