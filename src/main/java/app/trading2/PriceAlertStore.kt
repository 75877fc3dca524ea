/*
 * Keeps price alerts in memory as a set of prices for each account and symbol pair. Adding and
 * removing rebuild that set inside compute, so each change to one key is atomic. Reads hand back
 * copies. Loading puts a new map in place of the old one, so alerts of every other account are
 * dropped.
 */
package app.trading2

import com.lanrevex.model.platform.data.OtrSymbolPriceAlertsForSymbol
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent

class PriceAlertStore(

) : KoinComponent {
    /**
     * The keys are pairs of account number and symbol; this is a var so that loading can swap in a
     * fresh map.
     */
    private var priceAlerts = ConcurrentHashMap<Pair<Long, String>, Set<Double>>()

    fun addPriceAlert(accountNumber: Long, symbol: String, price: Double) {
        priceAlerts.compute(Pair(accountNumber, symbol)) { _, current ->
            (current
                ?.toMutableList() ?: mutableListOf())
                .apply {
                    add(price)
                }.toSet()
        }
    }

    /**
     * After the last price is removed, the key remains with an empty set, and hasPriceAlerts then
     * returns false.
     */
    fun removePriceAlert(accountNumber: Long, symbol: String, price: Double) {
        priceAlerts.compute(Pair(accountNumber, symbol)) { _, current ->
            (current
                ?.toMutableList() ?: mutableListOf())
                .apply {
                    remove(price)
                }.toSet()
        }
    }


    fun getPriceAlerts(accountNumber: Long, symbol: String): List<Double> {
        return priceAlerts[Pair(accountNumber, symbol)]?.toList() ?: emptyList()
    }

    fun hasPriceAlerts(accountNumber: Long, symbol: String): Boolean {
        return priceAlerts[Pair(accountNumber, symbol)]?.isNotEmpty() == true
    }

    fun loadPriceAlerts(accountNumber: Long, priceAlertsBySymbols: List<OtrSymbolPriceAlertsForSymbol>) {
        priceAlerts = ConcurrentHashMap(priceAlertsBySymbols.associate {
            Pair(accountNumber, it.symbol) to it.prices.toSet()
        })
    }
}
