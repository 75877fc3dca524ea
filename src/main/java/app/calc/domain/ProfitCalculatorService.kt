/*
 * Declares suspending calls that fetch trading conditions for an optional country and compute a
 * profit result from a key-value map.
 */
package app.calc.domain

import com.lanrevex.network.api.models.profit_calculator.CalcResult
import com.lanrevex.network.api.models.profit_calculator.TradingConditions

interface ProfitCalculatorService {

    suspend fun fetchTradingConditions(
        country: String?,
    ): TradingConditions

    suspend fun calculateProfit(
        map: HashMap<String, Any>
    ): CalcResult
}
