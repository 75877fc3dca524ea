/*
 * Resolves a SessionStore from Koin on every invoke call, as a Function0.
 */
package feed.setup

import app.core.SessionStore
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class FeatureServiceKoinProvider(
    @Suppress(
        "PropertyName",
        "VariableNaming",
        "MemberVisibilityCanBePrivate",
        "MemberVisibilityCanBePrivate"
    )
    private val `$component`: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<SessionStore> {
    /**
     * The opt-in is limited to this method because reading scopeRegistry.rootScope is internal
     * Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SessionStore {
        // A KoinScopeComponent resolves from its own scope, and any other component falls back to
        // the root scope. The qualifier and the optional parameter factory are forwarded
        // unchanged.
        return ((if (`$component` is KoinScopeComponent) `$component`.scope else
            `$component`.getKoin().scopeRegistry.rootScope).get(
            SessionStore::class,
            qualifier,
            parameters
        ))
    }
}
