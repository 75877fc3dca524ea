/*
 * Loads trading conditions for a country on the injected dispatcher and wraps the outcome in a
 * Result. The cache is read only when skipCache is false. On a cache miss, or when the cache is
 * skipped, the service call runs inside runCatching, so its exceptions come back as a failed
 * Result instead of being thrown. Only successful fetches are written to the cache.
 */
package app.calc.usecase

import app.calc.domain.ProfitCalculatorService
import app.calc.domain.TradingConditionsCache
import com.lanrevex.network.api.models.profit_calculator.TradingConditions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTradingConditionsUseCase(
    private val profitCalculatorRepository: ProfitCalculatorService,
    private val tradingConditionsCache: TradingConditionsCache,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * skipCache defaults to true, so callers must pass false explicitly before the cache is
     * consulted at all.
     */
    suspend fun getTradingConditions(
        country: String?,
        skipCache: Boolean = true
    ): Result<TradingConditions> =
        withContext(dispatcher) {
            // Check cache first if skipCache is false
            if (!skipCache) {
                val cached = tradingConditionsCache.getCachedConditions(country)
                if (cached != null) {
                    return@withContext Result.success(cached)
                }
            }

            val result = runCatching {
                profitCalculatorRepository.fetchTradingConditions(country)
            }
            
            // Cache successful results
            result.onSuccess { conditions ->
                tradingConditionsCache.cacheConditions(country, conditions)
            }
            
            return@withContext result
        }
}
