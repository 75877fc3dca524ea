/*
 * Loads the set of favourite symbols from UserPreferences on first use, answers membership checks
 * and writes the whole set back after each change.
 */
package app.deals.ui

import app.prefs.UserPreferences

internal class FavouriteSymbolStore {
    private val favouriteSymbols: HashSet<String>? by lazy(FavouriteSymbolsLoader)

    fun isFavourite(symbol: String?): Boolean {
        return if (symbol == null) {
            false
        } else {
            // A null or empty set gives false, the same as a symbol that is not in the set.
            favouriteSymbols?.isEmpty()?.not() ?: false && favouriteSymbols?.any { it == symbol } ?: false
        }
    }

    fun updateStatus(newStatus: Boolean, symbol: String?) {
        symbol ?: return

        if (newStatus) {
            favouriteSymbols?.add(symbol)
        } else {
            favouriteSymbols?.remove(symbol)
        }

        // The stored set is cleared and then rewritten with the full in-memory set, not patched.
        UserPreferences.clearFavInstrument()
        UserPreferences.setFavInstrument(favouriteSymbols)
    }

    private object FavouriteSymbolsLoader : () -> HashSet<String> {
        override fun invoke(): HashSet<String> = UserPreferences.getFavInstrument() ?: HashSet()
    }
}
