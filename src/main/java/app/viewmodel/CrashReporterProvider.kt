/*
 * Looks up a CrashReporter in Koin whenever invoked; as a Function0 it can be handed to lazy so
 * the lookup waits until the reporter is first needed.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import crash.CrashReporter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class CrashReporterProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CrashReporter> {
    override fun invoke(): CrashReporter {
        // The component's own scope wins when it implements KoinScopeComponent; otherwise the root
        // scope of its Koin is searched.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(CrashReporter::class, qualifier, parameters)
    }
}
