/*
 * Maps a MarketPattern to its title, matching a joinToString transform's type.
 */
package feed.setup

import app.feed3.MarketPattern

internal object SymbolNameSelector : Function1<MarketPattern, CharSequence> {
    override fun invoke(it: MarketPattern): CharSequence {
        return it.title
    }
}
