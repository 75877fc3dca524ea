/*
 * Looks up SymbolInfo for a symbol string as a suspend call, with a nullable result.
 */
package app.feed4

import app.feed3.SymbolInfo

interface SymbolRepository {
    suspend fun getSymbolInfo(symbol: String): SymbolInfo?
}
