/*
 * Maps a Symbol to its name, fitting a joinToString transform's type.
 */
package feed.setup

import app.feed3.Symbol

internal object SymbolCodeSelector : Function1<Symbol, CharSequence> {
    override fun invoke(it: Symbol): CharSequence {
        return it.name
    }
}
