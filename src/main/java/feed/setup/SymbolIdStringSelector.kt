/*
 * Maps a MarketPattern to its id converted to a string, usable as a joinToString transform.
 */
package feed.setup

import app.feed3.MarketPattern

internal object SymbolIdStringSelector :
    Function1<MarketPattern, CharSequence> {
    override fun invoke(it: MarketPattern): CharSequence {
        return it.id.toString()
    }
}
