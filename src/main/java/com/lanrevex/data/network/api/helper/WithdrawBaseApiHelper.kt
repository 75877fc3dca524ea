/*
 * Declares the suspend withdrawal calls: listing payments, fetching fields for an account and
 * payment code, validating, submitting, and cancelling by request id.
 */
package com.lanrevex.data.network.api.helper

import com.lanrevex.model.WithdrawPaymentFields
import com.lanrevex.model.WithdrawPaymentsAnswer
import com.lanrevex.model.WithdrawValidationResult
import okhttp3.ResponseBody
import java.util.ArrayList
import java.util.HashMap

interface WithdrawBaseApiHelper {

    suspend fun cancelWithdrawRequest(withdrawRequestId:Long): Result<ResponseBody>

    suspend fun withdrawPayments(body: HashMap<String,Any>): Result<ArrayList<WithdrawPaymentsAnswer>>

    /**
     * wallet defaults to null at the interface, and every implementation keeps that default.
     */
    suspend fun withdrawPaymentFields(accountNumber: Long, paymentCode: String, wallet: String? = null): Result<WithdrawPaymentFields>

    suspend fun withdrawValidate(fields: HashMap<String,Any>): Result<WithdrawValidationResult>

    suspend fun doWithdraw(fields: HashMap<String, Any>): Result<ResponseBody>

}
