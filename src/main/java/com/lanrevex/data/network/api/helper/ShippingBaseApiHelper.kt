/*
 * Declares shop shipping and order calls as suspend functions returning kotlin Result, and only
 * sendShippingInfo takes a body.
 */
package com.lanrevex.data.network.api.helper

import com.lanrevex.model.FormField
import com.lanrevex.model.shop.ConfirmInfo
import com.lanrevex.model.shop.HistoryOrder
import okhttp3.ResponseBody

interface ShippingBaseApiHelper {
    suspend fun sendShippingInfo(body: HashMap<String, Any>): Result<ResponseBody>
    /**
     * LinkedHashMap keeps insertion order, so both the outer and inner entries iterate in the
     * order they were added.
     */
    suspend fun getShippingInfo(): Result<LinkedHashMap<String, LinkedHashMap<String, FormField>>>
    suspend fun confirmBuyProduct(): Result<ResponseBody>
    suspend fun getHistoryProduct(): Result<HistoryOrder>

    suspend fun getConfirmInfo(): Result<ConfirmInfo>

}
