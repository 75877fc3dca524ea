/*
 * Supplies an empty CopyOnWriteArrayList of Symbol as MutableList; writes copy the array, so
 * iterators see a snapshot.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.lanrevex.model.platform.instrument.Symbol
import java.util.concurrent.CopyOnWriteArrayList

internal val SymbolListSingleDefinition: Function2<Scope, ParametersHolder, MutableList<Symbol>> =
    { _, _ ->
        CopyOnWriteArrayList()
    }
