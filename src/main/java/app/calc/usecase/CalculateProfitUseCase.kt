/*
 * Forwards the parameter map unchanged to the service's calculateProfit and returns the CalcResult
 * it gives.
 */
package app.calc.usecase

import app.calc.domain.ProfitCalculatorService
import com.lanrevex.network.api.models.profit_calculator.CalcResult

class CalculateProfitUseCase(
    private val repository: ProfitCalculatorService
) {
    suspend fun calculate(params: HashMap<String, Any>): CalcResult {
        return repository.calculateProfit(params)
    }
}
