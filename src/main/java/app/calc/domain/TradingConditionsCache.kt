/*
 * Keeps the trading conditions of a single country at a time, so each cacheConditions call with a
 * country replaces the previous pair.
 */
package app.calc.domain

import com.lanrevex.network.api.models.profit_calculator.TradingConditions

class TradingConditionsCache {

    private var cachedConditions: Pair<String, TradingConditions>? = null

    fun getCachedConditions(
        country: String?
    ): TradingConditions? {
        if (country == null) return null
        // Returns null when the stored pair belongs to another country, e.g. cached under "DE" but
        // asked for "FR".
        return cachedConditions?.takeIf { it.first == country }?.second
    }

    fun cacheConditions(
        country: String?,
        tradingConditions: TradingConditions
    ) {
        // A null country is ignored and leaves any earlier entry in place.
        if (country == null) return
        cachedConditions = country to tradingConditions
    }
}
