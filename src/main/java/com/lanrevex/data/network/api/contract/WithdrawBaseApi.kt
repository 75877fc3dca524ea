package com.lanrevex.data.network.api.contract

import com.lanrevex.model.WithdrawPaymentFields
import com.lanrevex.model.WithdrawPaymentsAnswer
import com.lanrevex.model.WithdrawValidationResult
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * validate and do-withdraw take the same Map<String, Any> field shape. Only validate returns a
 * decoded result, while do-withdraw returns a raw body.
 */
// Retrofit reads the bodies' Map<String, Any> only without Kotlin's wildcards.
@JvmSuppressWildcards
interface WithdrawBaseApi {
    @POST("mobile/withdraw/payments-list")
    suspend fun withdrawPayments(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, Any>
    ): ArrayList<WithdrawPaymentsAnswer>


    @POST("mobile/withdraw/payment-fields")
    suspend fun withdrawPaymentFields(
        @HeaderMap token: Map<String, String>,
        @Body accountNumber: Map<String, Any>
    ): WithdrawPaymentFields


    @POST("mobile/withdraw/validate")
    suspend fun withdrawValidate(
        @HeaderMap token: Map<String, String>,
        @Body fields: Map<String, Any>
    ): WithdrawValidationResult


    @POST("mobile/withdraw/do-withdraw")
    suspend fun doWithdraw(
        @HeaderMap token: Map<String, String>,
        @Body fields: Map<String, Any>
    ): ResponseBody


    /**
     * Body values are typed Long, so every entry in this map must be a Long.
     */
    @POST("mobile/withdraw/cancel-withdraw-request")
    suspend fun cancelWithdrawRequest(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, Long>
    ): ResponseBody

}
