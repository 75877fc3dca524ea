/*
 * Declares the deposit endpoints: listing payment methods and requests, cancelling a request,
 * fetching bank, crypto and virtual-account details, and the multipart deposit calls. Validate,
 * checkout and do-deposit each exist twice. One version takes a model that the converter
 * serializes; the other takes a prebuilt RequestBody. Both carry an optional image part.
 */
package com.lanrevex.data.network.api.contract

import com.lanrevex.data.feature.payments.deposits.model.CryptoCurrencyInfoResponse
import com.lanrevex.model.BaseDepositRequest
import com.lanrevex.model.CheckoutAnswer
import com.lanrevex.model.DepositDetailsPaymentAnswer
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DepositRequestListAnswer
import com.lanrevex.model.DepositValidateAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.deposits.DetailsFields
import java.util.ArrayList
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.POST

interface DepositBaseApi {
    /**
     * A RequestBody is sent as given and bypasses the converter, so the caller sets its content
     * type and encoding. The array reply is decoded into an ArrayList.
     */
    @POST("mobile/deposit/payments-list")
    suspend fun depositPayments(
        @HeaderMap token: Map<String, String>,
        @Body body: RequestBody
    ): ArrayList<DepositPaymentsAnswer>

    @POST("mobile/deposit/get-deposit-requests-list")
    suspend fun depositRequestList(
        @HeaderMap token: Map<String, String>
    ): ArrayList<DepositRequestListAnswer>

    @POST("mobile/deposit/cancel-deposit-request")
    suspend fun cancelDepositRequest(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, Long>
    ): ResponseBody

    @POST("mobile/deposit/get-bank-details")
    suspend fun depositBankDetails(
        @HeaderMap token: Map<String, String>,
        @Body body: RequestBody
    ): DepositDetailsPaymentAnswer

    @POST("mobile/deposit/get-crypto-address")
    suspend fun getCryptoAddress(
        @HeaderMap token: Map<String, String>,
        @Body body: RequestBody
    ): CryptoCurrencyInfoResponse

    /**
     * Kotlin fills in the empty default at the call site, so callers can omit the argument and
     * still send a body.
     */
    @POST("mobile/deposit/get-virtual-account-banking-address")
    suspend fun getVirtualAccount(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, String> = emptyMap()
    ): DetailsFields

    @Multipart
    @POST("mobile/deposit/do-deposit")
    suspend fun doDeposit(
        @HeaderMap token: Map<String, String>,
        @Part("deposit_data") depositRequest: BaseDepositRequest,
        @Part imageFile: MultipartBody.Part? = null
    ): DoDepositAnswer

    /**
     * Same endpoint as above, but deposit_data is a RequestBody sent unchanged, so the caller
     * picks its media type.
     */
    @Multipart
    @POST("mobile/deposit/do-deposit")
    suspend fun doDeposit(
        @HeaderMap token: Map<String, String>,
        @Part("deposit_data") depositRequest: RequestBody,
        @Part imageFile: MultipartBody.Part? = null
    ): DoDepositAnswer

    /**
     * Uses the same part layout as do-deposit but returns a validation answer. The RequestBody
     * overload below mirrors it.
     */
    @Multipart
    @POST("mobile/deposit/validate-deposit")
    suspend fun validateDeposit(
        @HeaderMap token: Map<String, String>,
        @Part("deposit_data") depositRequest: BaseDepositRequest,
        @Part imageFile: MultipartBody.Part? = null
    ): DepositValidateAnswer

    @Multipart
    @POST("mobile/deposit/validate-deposit")
    suspend fun validateDeposit(
        @HeaderMap token: Map<String, String>,
        @Part("deposit_data") depositRequest: RequestBody,
        @Part imageFile: MultipartBody.Part? = null
    ): DepositValidateAnswer

    @Multipart
    @POST("mobile/deposit/checkout")
    suspend fun depositCheckout(
        @HeaderMap token: Map<String, String>,
        @Part("deposit_data") depositRequest: BaseDepositRequest,
        @Part imageFile: MultipartBody.Part? = null
    ): CheckoutAnswer

    @Multipart
    @POST("mobile/deposit/checkout")
    suspend fun depositCheckout(
        @HeaderMap token: Map<String, String>,
        @Part("deposit_data") depositRequest: RequestBody,
        @Part imageFile: MultipartBody.Part? = null
    ): CheckoutAnswer
}
