/*
 * Fetches FirebaseAnalytics from Koin when invoked rather than when constructed, using the stored
 * qualifier and parameter supplier; as a Function0 it fits lazy delegation, and repeated calls
 * follow the Koin definition.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class FirebaseAnalyticsProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<FirebaseAnalytics> {
    override fun invoke(): FirebaseAnalytics {
        // Components with their own scope resolve there; the rest use the root scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(FirebaseAnalytics::class, qualifier, parameters)
    }
}
