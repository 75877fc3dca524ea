/*
 * Resolves an ApiHelper from Koin on every call rather than at construction, so it can back a lazy
 * property; whether calls share one instance depends on the Koin definition.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import com.lanrevex.data.network.api.ApiHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ApiHelperProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ApiHelper> {
    override fun invoke(): ApiHelper {
        // Scope components resolve in their own scope; any other component uses the root scope of
        // its Koin instance.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(ApiHelper::class, qualifier, parameters)
    }
}
