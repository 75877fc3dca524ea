package app.rallerel

import com.lanrevex.network.api.models.market_insights.FilterSymbol
import dorrotia.RalleRelApi2

class GetFilterSymbolsUseCase(
    private val ralleRelRepository: RalleRelApi2
) {
    /**
     * Returns the filter symbols exactly as the repository provides them.
     */
    suspend fun getFilterSymbols(): List<FilterSymbol> {
        return ralleRelRepository.getFilterSymbols()
    }
}
