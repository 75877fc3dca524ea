/*
 * Binds the AnalyticsListener type to a new DefaultAnalyticsListener, so anything resolving
 * AnalyticsListener gets that implementation, which has no constructor dependencies.
 */
package app.di

import app.analytics.AnalyticsListener
import app.analytics.DefaultAnalyticsListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object DefaultImplDefinition : Function2<Scope, ParametersHolder, AnalyticsListener> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): AnalyticsListener = DefaultAnalyticsListener()
}
