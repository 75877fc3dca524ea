/*
 * Reduces a symbol info response to whether that symbol's market is currently open.
 */
package app.feed3

import com.lanrevex.network.api.models.feed_trading.SymbolInfoResponseDto

data class SymbolInfo(val isMarketOpened: Boolean) {
    companion object {
        fun fromDto(dto: SymbolInfoResponseDto) = SymbolInfo(
            isMarketOpened = dto.isMarketOpened,
        )
    }
}
