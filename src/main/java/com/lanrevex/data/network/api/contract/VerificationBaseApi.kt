/*
 * Declares suspend Retrofit calls for identity verification: fetching document settings, uploading
 * documents and resending the verification email, each sent with a header map.
 */
package com.lanrevex.data.network.api.contract

import com.lanrevex.model.DocumentSettings
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface VerificationBaseApi {

    @GET("mobile/verification/get-document-settings")
    suspend fun getDocumentSettings(
        @HeaderMap token: Map<String, String>
    ): DocumentSettings

    /**
     * Takes a prebuilt RequestBody, so the caller fixes its content type and encoding, and
     * Retrofit sends it without a converter.
     */
    @POST("mobile/verification/do-upload")
    suspend fun verificationDoUpload(@HeaderMap token: Map<String, String>,@Body body: RequestBody): ResponseBody


    @POST("mobile/user/resend-email-verification")
    suspend fun resendEmailVerification(

        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody
}
