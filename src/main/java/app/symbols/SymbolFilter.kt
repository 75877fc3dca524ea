/*
 * Narrows a symbol list for one tab: every result drops symbols whose trade equals the trade
 * field, and filterSymbols picks all symbols, favorites or one named group by the title.
 */
package app.symbols

import app.prefs.UserPreferences
import com.lanrevex.model.platform.instrument.InstrumentGroup
import com.lanrevex.model.platform.instrument.Symbol
import java.util.Locale

class SymbolFilter(private val allSymbols: List<Symbol>) {

    /**
     * Trade value to exclude from every filter result, 0 by default.
     */
    var trade = 0

    fun filterOutTrade(): List<Symbol> {
        return allSymbols.filter { it.trade != trade }
    }

    fun favoriteSymbols(): List<Symbol> {
        // A null favorites result from the preferences counts as no favorites, so nothing is
        // returned.
        return synchronized(allSymbols) {
            allSymbols.filter { symbol ->
                UserPreferences.getFavInstrument()?.contains(symbol.symbol.toString()) == true && symbol.trade != trade
            }
        }
    }

    private fun symbolsInGroup(groups: List<InstrumentGroup>, title: String): List<Symbol> {
        return allSymbols.filter { symbol ->
            val group = groups.find { it.name == title }
            symbol.type == group?.type && symbol.trade != trade
        }
    }

    fun filterSymbols(groups: List<InstrumentGroup>, title: String): List<Symbol> {
        return when (title.lowercase(Locale.getDefault())) {
            "all" -> filterOutTrade()
            "favorites" -> favoriteSymbols()
            else -> symbolsInGroup(groups, title)
        }
    }

}
