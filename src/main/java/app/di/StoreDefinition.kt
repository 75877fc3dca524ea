/*
 * Returns a new PlatformDeeplinkFactory constructed with no arguments; this definition reads
 * nothing from the scope or the parameters holder.
 */
package app.di

import deeplink.PlatformDeeplinkFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object StoreDefinition : Function2<Scope, ParametersHolder, PlatformDeeplinkFactory> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): PlatformDeeplinkFactory = PlatformDeeplinkFactory()
}
