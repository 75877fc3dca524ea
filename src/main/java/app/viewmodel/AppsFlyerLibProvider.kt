/*
 * Fetches the AppsFlyerLib instance from Koin each time it is invoked, using the stored qualifier
 * and parameter supplier, so a missing definition fails only when invoked, not when built.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import com.appsflyer.AppsFlyerLib
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AppsFlyerLibProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AppsFlyerLib> {
    override fun invoke(): AppsFlyerLib {
        // A KoinScopeComponent looks in its own scope; other components fall back to the root
        // scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(AppsFlyerLib::class, qualifier, parameters)
    }
}
