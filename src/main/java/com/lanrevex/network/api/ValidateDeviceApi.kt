/*
 * Declares Retrofit endpoints that fetch device-validation info, submit a validation request that
 * returns an auth result, and ask to resend the validation code, each sending the given map
 * entries as request headers.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.auth.request.ValidateDeviceRequest
import com.lanrevex.network.api.models.auth.response.ValidateDeviceInfoResult
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import okhttp3.ResponseBody
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ValidateDeviceApi {

    @GET("mobile/user/get-device-validate-info")
    fun getValidateDeviceInfo(
        @HeaderMap authRequestId: HashMap<String, String>
    ): ValidateDeviceInfoResult

    @POST("mobile/user/validate-device")
    fun validateDevice(
        @HeaderMap authRequestId: HashMap<String, String>,
        @Body getInternalTransferHistoryPayload: ValidateDeviceRequest
    ): AuthResponse

    /**
     * Returns the raw response with no parsed model.
     */
    @POST("mobile/user/resend-validate-device-code")
    fun resendValidateDeviceCode(@HeaderMap authRequestId: HashMap<String, String>): ResponseBody
}
