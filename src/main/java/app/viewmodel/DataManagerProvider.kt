/*
 * Supplies a DataManager from Koin on each invoke, passing the stored qualifier and optional
 * parameter supplier straight to the scope; repeated calls follow the definition's lifetime.
 */
package app.viewmodel

import app.di.DataManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class DataManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<DataManager> {
    override fun invoke(): DataManager {
        // Scoped components resolve within their own scope, so scoped definitions are found; plain
        // components use the root scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(DataManager::class, qualifier, parameters)
    }
}
