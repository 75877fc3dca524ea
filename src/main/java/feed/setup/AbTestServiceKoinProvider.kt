/*
 * Resolves a FeedRepository from Koin each time it is invoked, as a Function0. The file-wide
 * opt-in covers reading scopeRegistry.rootScope, which is internal Koin API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package feed.setup

import app.feed4.FeedRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AbTestServiceKoinProvider(
    @Suppress(
        "PropertyName",
        "VariableNaming",
        "MemberVisibilityCanBePrivate",
        "MemberVisibilityCanBePrivate"
    )
    private val `$component`: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<FeedRepository> {
    override fun invoke(): FeedRepository {
        // A KoinScopeComponent resolves from its own scope, and any other component uses the root
        // scope. In both cases the qualifier and the optional parameter factory are passed through
        // as given.
        return ((if (`$component` is KoinScopeComponent) `$component`.scope else
            `$component`.getKoin().scopeRegistry.rootScope).get(
            FeedRepository::class,
            qualifier,
            parameters
        ))
    }
}
