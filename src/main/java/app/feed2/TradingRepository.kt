/*
 * TradingRepository fetches trading details for one symbol through the trading API and maps the
 * DTO to SymbolInfo. It sends the session locale as the language header, built per call in the
 * same way as in the feed repository.
 */
package app.feed2

import app.core.SessionStore
import app.feed3.SymbolInfo
import app.feed4.SymbolRepository
import com.lanrevex.network.api.FeedTradingApi

class TradingRepository(
    private val tradingApi: FeedTradingApi,
    private val preferences: SessionStore
) : SymbolRepository {

    override suspend fun getSymbolInfo(symbol: String): SymbolInfo {
        val headers = hashMapOf(
            "x-api-language" to preferences.locale
        )
        val response = tradingApi.getSymbolInfo(
            headers, symbol = symbol
        )
        return SymbolInfo.fromDto(response)
    }
}
