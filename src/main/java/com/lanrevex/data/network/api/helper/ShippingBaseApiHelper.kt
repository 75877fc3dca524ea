package com.lanrevex.data.network.api.helper

import com.lanrevex.model.FormField
import com.lanrevex.network.api.models.trade_and_win.ConfirmInfo
import com.lanrevex.network.api.models.trade_and_win.HistoryOrder
import okhttp3.ResponseBody

interface ShippingBaseApiHelper {
    suspend fun sendShippingInfo(body: HashMap<String, Any>): Result<ResponseBody>
    /**
     * The nested LinkedHashMap keeps insertion order for both the outer groups and their fields.
     */
    suspend fun getShippingInfo(): Result<LinkedHashMap<String, LinkedHashMap<String, FormField>>>
    suspend fun confirmBuyProduct(): Result<ResponseBody>
    suspend fun getHistoryProduct(): Result<HistoryOrder>

    suspend fun getConfirmInfo(): Result<ConfirmInfo>

}
