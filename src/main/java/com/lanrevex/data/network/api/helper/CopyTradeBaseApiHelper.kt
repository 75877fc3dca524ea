/*
 * Declares copy-trading master operations as suspend functions returning kotlin Result. Adding a
 * master, changing its settings and commission stats take a HashMap<String, Any> body, while
 * archive, restore and the archive check take a Long trading account number, and checkAddMaster
 * takes nothing.
 */
package com.lanrevex.data.network.api.helper

import com.lanrevex.model.CheckAddMasterAnswer
import com.lanrevex.model.CheckArchiveMasterAnswer
import com.lanrevex.model.CommissionPayoutsResponse
import okhttp3.ResponseBody

interface CopyTradeBaseApiHelper {

    suspend fun checkAddMaster(): Result<CheckAddMasterAnswer>
    suspend fun addMaster(body: HashMap<String, Any>): Result<ResponseBody>
    suspend fun changeSettingsMaster(body: HashMap<String, Any>): Result<ResponseBody>
    suspend fun archiveMaster(tradingAccountNumber: Long): Result<ResponseBody>
    suspend fun restoreMaster(tradingAccountNumber: Long): Result<ResponseBody>
    suspend fun checkArchiveMaster(tradingAccountNumber: Long): Result<CheckArchiveMasterAnswer>
    suspend fun commissionStats(body: HashMap<String, Any>): Result<CommissionPayoutsResponse>

}
