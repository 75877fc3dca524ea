/*
 * Declares Retrofit endpoints for PIN restore requests, payment-proof checks, stepped and full
 * deposit validation, the stepped-flow check and demo balance top-up. Each sends its header map
 * entries as request headers. The payment-proof call also forces a JSON content type and sends a
 * typed payload, while the two validate calls send multipart requests.
 */
package com.lanrevex.network.api

import com.lanrevex.network.api.models.deposit.PaymentProofRequiredPayload
import com.lanrevex.network.api.models.deposit.response.IsSteppedDepositSupportedResponse
import com.lanrevex.network.api.models.deposit.response.PaymentProofRequiredResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface DepositApi {

    @POST("mobile/user/request-pin-restore")
    fun restorePin(
        @HeaderMap token: HashMap<String, String>
    ): ResponseBody

    @Headers("Content-Type: application/json")
    @POST("mobile/deposit/is-payment-proof-required")
    fun isPaymentProofRequired(
        @HeaderMap headers: Map<String, String>,
        @Body payload: PaymentProofRequiredPayload,
    ): PaymentProofRequiredResponse

    /**
     * deposit_data is a single part that the converter builds from the whole map; imageFile is
     * optional, and a null part is left out of the request.
     */
    @Multipart
    @POST("mobile/deposit/validate-deposit-partial")
    fun validateStep(
        @HeaderMap token: HashMap<String, String>,
        @Part("deposit_data") request: HashMap<String, @JvmSuppressWildcards Any>,
        @Part imageFile: MultipartBody.Part? = null
    ): ResponseBody

    @Multipart
    @POST("mobile/deposit/validate-deposit")
    fun validateFull(
        @HeaderMap token: HashMap<String, String>,
        @Part("deposit_data") request: HashMap<String, @JvmSuppressWildcards Any>,
        @Part imageFile: MultipartBody.Part? = null
    ): ResponseBody

    @POST("mobile/deposit/is-deposit-steps-flow")
    fun isDepositStepsFlow(
        @HeaderMap token: HashMap<String, String>,
    ): IsSteppedDepositSupportedResponse

    /**
     * Body values can be of any type; the map is serialized as given.
     */
    @POST("mobile/trading-accounts/top-up")
    fun topUpDemoBalance(
        @HeaderMap token: HashMap<String, String>,
        @Body body: HashMap<String, @JvmSuppressWildcards Any>,
    ): ResponseBody
}
