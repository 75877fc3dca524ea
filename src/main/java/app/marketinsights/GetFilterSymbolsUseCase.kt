/*
 * Loads the filter symbols with one suspending call to the market-insights repository and returns
 * its result unchanged.
 */
package app.marketinsights

import com.lanrevex.network.api.models.market_insights.FilterSymbol
import app.marketinsights.data.MarketInsightsRepository

class GetFilterSymbolsUseCase(
    private val marketInsightsRepository: MarketInsightsRepository
) {
    suspend fun getFilterSymbols(): List<FilterSymbol> {
        return marketInsightsRepository.getFilterSymbols()
    }
}
