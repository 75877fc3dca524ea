package feed.setup

import app.feed3.Symbol2

internal object SymbolCodeSelector : Function1<Symbol2, CharSequence> {
    override fun invoke(it: Symbol2): CharSequence {
        // Text for a symbol is its name; synonyms are not included.
        return it.name
    }
}
