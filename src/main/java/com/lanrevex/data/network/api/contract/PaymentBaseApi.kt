/*
 * Declares the payment-template and payment-request endpoints. Template listing is a GET with
 * headers only. Deactivation posts one Long-valued map. The request list posts an optional filter
 * map that defaults to empty.
 */
package com.lanrevex.data.network.api.contract

import com.lanrevex.model.PaymentRequestsAnswer
import com.lanrevex.model.PaymentTemplatesAnswer
import java.util.ArrayList
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface PaymentBaseApi {
    @GET("mobile/payment-templates/for-withdrawal/")
    suspend fun getTemplatesForWithdrawal(
        @HeaderMap token: Map<String, String>
    ): ArrayList<PaymentTemplatesAnswer>

    @POST("mobile/payment-templates/deactivate/")
    suspend fun deactivateTemplate(
        @HeaderMap token: Map<String, String>,
        @Body paymentAccountId: Map<String, Long>
    ): ResponseBody

    /**
     * When the argument is omitted, Kotlin supplies the empty map at the call site.
     */
    @POST("mobile/get-payment-requests-list")
    suspend fun getPaymentRequestsList(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>? = emptyMap()
    ): ArrayList<PaymentRequestsAnswer>
}
