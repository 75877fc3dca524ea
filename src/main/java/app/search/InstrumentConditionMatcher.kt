package app.search

import app.calc.domain.TradingConditionsCache
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.network.api.models.profit_calculator.TradingConditions

/**
 * Matches instruments against a search constraint using both the raw
 * symbol name and the human-readable description sourced from trading
 * conditions.
 *
 * If trading conditions are not cached, only symbol matching is used.
 */
class InstrumentConditionMatcher (
    country: String,
    cache: TradingConditionsCache) {

    private val nonAlphanumericRegex = Regex("[^A-Za-z0-9 ]")

    /**
     * Built once at construction; stays null when nothing is cached for the country, so only
     * symbol names can match.
     */
    private var descriptionsBySymbol: Map<String, String>? = cache.getCachedConditions(country)
        ?.let { buildDescriptionMap(it) }

    /**
     * Extracts symbol -> description map from the trading conditions,
     * sanitizing descriptions by removing non-alphanumeric characters.
     */
    private fun buildDescriptionMap(tradingConditions: TradingConditions): Map<String, String> {
        val result = mutableMapOf<String, String>()
        tradingConditions.conditions.forEach { category ->
            category.conditions.forEach { entry ->
                val symbol = entry.symbol
                // The constraint is stripped the same way before it is compared with the
                // description.
                val description = entry.description?.replace(nonAlphanumericRegex, "")
                if (symbol != null && description != null) {
                    // When a symbol appears in several categories, the last entry read wins.
                    result[symbol] = description
                }
            }
        }
        return result.toMap()
    }

    /**
     * Returns true when the given symbol matches the constraint,
     * checking both the raw symbol name and the human-readable description.
     */
    fun matches(instrument: Symbol, constraint: String): Boolean {
        // An empty constraint matches every instrument with a non-null symbol, because
        // contains("") is true.
        return matchesSymbol(instrument, constraint)
            || matchesDescription(instrument, constraint)
    }

    /**
     * Returns true when the raw symbol name contains the constraint.
     */
    private fun matchesSymbol(instrument: Symbol, constraint: String): Boolean {
        val name = instrument.symbol ?: return false
        return name.contains(constraint, ignoreCase = true)
    }

    /**
     * Returns true when the cached description of the symbol contains the constraint.
     */
    private fun matchesDescription(instrument: Symbol, constraint: String): Boolean {
        val name = instrument.symbol ?: return false
        val description = descriptionsBySymbol?.get(name) ?: return false
        return description.contains(constraint.replace(nonAlphanumericRegex, ""), ignoreCase = true)
    }
}
