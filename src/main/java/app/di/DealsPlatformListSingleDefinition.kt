/*
 * Supplies an empty CopyOnWriteArrayList of DealsPlatform as MutableList, so concurrent writes
 * never disturb an ongoing iteration.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.lanrevex.model.DealsPlatform
import java.util.concurrent.CopyOnWriteArrayList

internal val DealsPlatformListSingleDefinition: Function2<Scope, ParametersHolder, MutableList<DealsPlatform>> =
    { _, _ ->
        CopyOnWriteArrayList()
    }
