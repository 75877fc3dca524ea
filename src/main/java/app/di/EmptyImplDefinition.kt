/*
 * Provides the AnalyticsEventFactory type by returning a DepositEventTracker built with no
 * arguments, so callers asking for AnalyticsEventFactory receive that class.
 */
package app.di

import app.analytics.events.AnalyticsEventFactory
import app.analytics.events.DepositEventTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object EmptyImplDefinition : Function2<Scope, ParametersHolder, AnalyticsEventFactory> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): AnalyticsEventFactory = DepositEventTracker()
}
