/*
 * Declares the deposit flow as suspend functions returning kotlin Result: listing payment methods
 * and requests, fetching bank details, crypto addresses and virtual accounts, validating,
 * performing or checking out a deposit, and cancelling a request. Validate, do and checkout each
 * come in two overloads, one taking a BaseDepositRequest and one a raw Map<String, Any?>, and each
 * of these six accepts an optional photo part.
 */
package com.lanrevex.data.network.api.helper

import com.lanrevex.data.feature.payments.deposits.model.CryptoCurrencyInfoResponse
import com.lanrevex.model.BaseDepositRequest
import com.lanrevex.model.CheckoutAnswer
import com.lanrevex.model.DepositDetailsPaymentAnswer
import com.lanrevex.model.DepositPaymentsAnswer
import com.lanrevex.model.DepositRequestListAnswer
import com.lanrevex.model.DepositValidateAnswer
import com.lanrevex.model.DoDepositAnswer
import com.lanrevex.model.deposits.DetailsFields
import okhttp3.MultipartBody
import okhttp3.ResponseBody

interface DepositBaseApiHelper {
    /**
     * This is the only deposit call with a Map<String, String> body. The other map-based calls
     * take HashMap<String, Any>, except the deposit requests and bank details, which take Map<String, Any?>.
     */
    suspend fun getVirtualAccount(body: Map<String, String>): Result<DetailsFields>

    suspend fun depositRequestList(): Result<ArrayList<DepositRequestListAnswer>>
    suspend fun depositBankDetails(body: Map<String, Any?>): Result<DepositDetailsPaymentAnswer>
    suspend fun getCryptoAddress(body: HashMap<String, Any>): Result<CryptoCurrencyInfoResponse>
    suspend fun depositPayments(body: HashMap<String, Any>): Result<ArrayList<DepositPaymentsAnswer>>
    /**
     * The photo default of null is declared here, and Kotlin forbids overriding functions from
     * redeclaring it, so implementations inherit it and must handle a null part.
     */
    suspend fun validateDeposit(
        depositRequest: BaseDepositRequest,
        photo: MultipartBody.Part? = null
    ): Result<DepositValidateAnswer>

    suspend fun doDeposit(
        depositRequest: BaseDepositRequest,
        photo: MultipartBody.Part? = null
    ): Result<DoDepositAnswer>

    suspend fun depositCheckout(
        depositRequest: BaseDepositRequest,
        photo: MultipartBody.Part? = null
    ): Result<CheckoutAnswer>


    // Overloads that take the deposit request as a raw map.
    suspend fun validateDeposit(
        depositRequest: Map<String, Any?>,
        photo: MultipartBody.Part? = null
    ): Result<DepositValidateAnswer>

    suspend fun doDeposit(
        depositRequest: Map<String, Any?>,
        photo: MultipartBody.Part? = null
    ): Result<DoDepositAnswer>

    suspend fun depositCheckout(
        depositRequest: Map<String, Any?>,
        photo: MultipartBody.Part? = null
    ): Result<CheckoutAnswer>

    /**
     * Identified only by the request's Long id, so the caller builds no body map for it.
     */
    suspend fun cancelDepositRequest(depositRequestId: Long): Result<ResponseBody>


}
