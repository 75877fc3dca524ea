package app.deposit4

import ec0.e0_2
import ec0.y_2

interface DepositRepository {
    fun isSlugValid(slug: String): Boolean
    /**
     * The file is nullable, so an upload can be requested without one.
     */
    suspend fun uploadDepositFile(request: HashMap<String, Any>, file: y_2.c_2?): e0_2
    suspend fun createDeposit(request: HashMap<String, Any>): e0_2
    suspend fun isDepositAvailable(): Boolean
    suspend fun cancelDeposit(): e0_2
    suspend fun depositToAccount(tradingAccountNumber: Long, amount: Int): e0_2
}
