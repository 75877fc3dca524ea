/*
 * Declares the copy-trade master endpoints as suspending POST calls that share the caller's header
 * map. Archive, restore and check-archive take a map of Long values, while add, settings and
 * commission calls take mixed values. Only the two check calls and the commission call decode
 * typed answers; the rest return a raw ResponseBody.
 */
package com.lanrevex.data.network.api.contract

import com.lanrevex.model.CheckAddMasterAnswer
import com.lanrevex.model.CheckArchiveMasterAnswer
import com.lanrevex.model.CommissionPayoutsResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface CopyTradeBaseApi {
    @POST("mobile/copy-trade/add-master")
    suspend fun addMaster(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody

    @POST("mobile/copy-trade/check-add-master")
    suspend fun checkAddMaster(
        @HeaderMap token: Map<String, String>
    ): CheckAddMasterAnswer

    @POST("mobile/copy-trade/check-archive-master")
    suspend fun checkArchiveMaster(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Long>
    ): CheckArchiveMasterAnswer

    @POST("mobile/copy-trade/archive-master")
    suspend fun archiveMaster(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Long>
    ): ResponseBody

    @POST("mobile/copy-trade/restore-master")
    suspend fun restoreMaster(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Long>
    ): ResponseBody

    @POST("mobile/copy-trade/change-master-settings")
    suspend fun changeSettingMaster(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ResponseBody

    /**
     * Unlike the other mixed-value calls, this one decodes its result into
     * CommissionPayoutsResponse.
     */
    @POST("mobile/copy-trade/get-commission-payouts")
    suspend fun commissionStats(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): CommissionPayoutsResponse
}
