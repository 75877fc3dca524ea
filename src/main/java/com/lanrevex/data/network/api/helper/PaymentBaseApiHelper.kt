/*
 * Declares payment request and withdrawal template calls as suspend functions returning kotlin
 * Result.
 */
package com.lanrevex.data.network.api.helper

import com.lanrevex.model.PaymentRequestsAnswer
import com.lanrevex.model.PaymentTemplatesAnswer
import okhttp3.ResponseBody

interface PaymentBaseApiHelper {

    /**
     * The filter map is nullable and defaults to null, so callers may omit it.
     */
    suspend fun getPaymentRequestsList(body: HashMap<String, Any>? = null): Result<ArrayList<PaymentRequestsAnswer>>

    suspend fun deactivateTemplate(paymentAccountId: Long): Result<ResponseBody>

    suspend fun getTemplatesForWithdrawal(): Result<ArrayList<PaymentTemplatesAnswer>>
}
