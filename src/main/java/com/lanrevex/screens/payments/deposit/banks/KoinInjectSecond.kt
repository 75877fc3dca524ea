/*
 * Resolves an AnalyticsEventFactory from Koin on each call, using the given qualifier and
 * parameters.
 */
package com.lanrevex.screens.payments.deposit.banks

import app.analytics.events.AnalyticsEventFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectSecond(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<AnalyticsEventFactory> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AnalyticsEventFactory {
        // A KoinScopeComponent resolves from its own scope, and any other component resolves from
        // the root scope.
        return if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }.get(AnalyticsEventFactory::class, qualifier, parameters)
    }
}
