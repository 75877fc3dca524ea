/*
 * Serves profit-calculator requests by forwarding them to the network API. Trading conditions are
 * fetched with the session store's locale sent as the x-api-language header. Profit calculation
 * passes the caller's parameter map straight through.
 */
package app.calc.data

import app.core.SessionStore
import app.calc.domain.ProfitCalculatorService
import com.lanrevex.network.api.ProfitCalculatorApi
import com.lanrevex.network.api.models.profit_calculator.CalcResult
import com.lanrevex.network.api.models.profit_calculator.TradingConditions

class ProfitCalculatorRepositoryImpl(
    private val profitCalculatorApi: ProfitCalculatorApi,
    private val preferences: SessionStore,
): ProfitCalculatorService {
    override suspend fun fetchTradingConditions(country: String?): TradingConditions {
        // The header map is rebuilt on every call, so a locale change in the session store applies
        // to the next request.
        val headers = hashMapOf(
            "x-api-language" to preferences.locale
        )
        return profitCalculatorApi.getTradingConditions(country, headers)
    }

    override suspend fun calculateProfit(params: HashMap<String, Any>): CalcResult {
        return profitCalculatorApi.calculate(params)
    }
}
