/*
 * Declares Retrofit endpoints for sign-in, email confirmation and resend, profile lookup, social
 * sign-in, account creation, email-domain validation and OAuth completion. Each path is relative
 * to the client's base URL; every @HeaderMap entry becomes a request header and each @Body is
 * serialized by the configured converter. Calls that return ResponseBody hand back the raw
 * response, while the rest are parsed into their response models.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.auth.request.AuthUserRequest
import com.lanrevex.network.api.models.auth.request.ConfirmEmailRequest
import com.lanrevex.network.api.models.auth.request.RegisterMailClickRequest
import com.lanrevex.network.api.models.auth.response.ResendEmailVerificationResponse
import com.lanrevex.network.api.models.auth.response.SocialAuthResponse
import com.lanrevex.network.api.models.auth.response.UserProfileResponse
import com.lanrevex.network.api.models.auth.response.ValidateResponse
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import okhttp3.ResponseBody
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface AuthApi {
    @POST("mobile/user/token")
    fun authUser(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: AuthUserRequest.Body
    ): AuthResponse

    @POST("mobile/user/confirm_email")
    fun confirmEmail(
        @HeaderMap token: HashMap<String, String>,
        @Body confirmEmailRequest: ConfirmEmailRequest
    ): AuthResponse

    @POST("mobile/user/resend-email-verification")
    fun resendEmailVerification(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, String>
    ): ResendEmailVerificationResponse

    @GET("mobile/user/profile")
    fun profile(@HeaderMap headers: HashMap<String, String>): UserProfileResponse

    /**
     * Unlike the others, it takes a read-only Map of headers and a body whose values can be of any
     * type.
     */
    @POST("mobile/oauth/process-token")
    fun authSocialUser(
        @HeaderMap headers: Map<String, String>,
        @Body body: HashMap<String, Any>
    ): SocialAuthResponse

    /**
     * Sends no header map, only the request body.
     */
    @POST("mobile/register-mail-click")
    fun registerMailClick(@Body registerMailLinkRequest: RegisterMailClickRequest): ResponseBody

    @POST("mobile/user/create")
    fun createUser(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): ResponseBody

    /**
     * Also sends no headers; the body map is serialized as given.
     */
    @POST("mobile/user/validate-email-domain")
    fun validateEmail(
        @Body body: HashMap<String, String>
    ): ValidateResponse

    @POST("mobile/oauth-confirm/save/")
    fun completeOauth(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): ResponseBody
}
