package app.di

import com.lanrevex.model.platform.instrument.Symbol
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each add copies the backing array, so this suits rare writes and frequent reads.
 */
internal val SymbolListSingleDefinition: Function2<he0.a_2, ee0.a_2, MutableList<Symbol>> =
    { _, _ ->
        CopyOnWriteArrayList()
    }
