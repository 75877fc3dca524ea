/*
 * Resolves a FeatureFlagProvider2 from Koin on every invoke call, implementing Function0 so it
 * fits wherever a no-argument factory is expected.
 */
package feed.setup

import feature.flags.FeatureFlagProvider2
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SetupRepositoryKoinProvider(
    @Suppress(
        "PropertyName",
        "VariableNaming",
        "MemberVisibilityCanBePrivate",
        "MemberVisibilityCanBePrivate"
    )
    private val `$component`: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<FeatureFlagProvider2> {
    /**
     * The opt-in is confined to this method because reading scopeRegistry.rootScope is internal
     * Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FeatureFlagProvider2 {
        // A KoinScopeComponent resolves from its own scope, and any other component uses the root
        // scope. The qualifier and the optional parameter factory are forwarded unchanged.
        return ((if (`$component` is KoinScopeComponent) `$component`.scope else
            `$component`.getKoin().scopeRegistry.rootScope).get(
            FeatureFlagProvider2::class,
            qualifier,
            parameters
        ))
    }
}
