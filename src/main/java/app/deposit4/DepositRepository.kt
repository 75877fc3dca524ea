/*
 * Declares the deposit data contract that DepositSlugCheckUseCase and other callers use. Only
 * isSlugValid is a blocking call; every other operation suspends, so it needs a coroutine.
 */
package app.deposit4

import com.lanrevex.network.api.models.deposit.response.ServerValidationResult
import okhttp3.ResponseBody
import okhttp3.MultipartBody

interface DepositRepository {
    fun isSlugValid(slug: String): Boolean
    /**
     * The file part is nullable, so an upload can be sent with only the request map.
     */
    suspend fun uploadDepositFile(request: HashMap<String, Any>, file: MultipartBody.Part?): ResponseBody
    suspend fun createDeposit(request: HashMap<String, Any>): ResponseBody
    /**
     * Sends the request for partial validation: Success, the server's field errors, or the failure.
     */
    suspend fun validate(request: HashMap<String, Any>): ServerValidationResult
    suspend fun isDepositAvailable(): Boolean
    suspend fun cancelDeposit(): ResponseBody
    suspend fun depositToAccount(tradingAccountNumber: Long, amount: Int): ResponseBody
}
