/*
 * Looks up an ApiAccountRepository through Koin each time it is called, using the qualifier and
 * parameters given at construction.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import trading.accounts.ApiAccountRepository

/**
 * As a Function0, it can be passed wherever a () -> ApiAccountRepository supplier is expected.
 */
class ApiAccountRepositoryResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    ) : Function0<ApiAccountRepository> {

    /**
     * Uses the component's own scope when it is a KoinScopeComponent, otherwise the root scope.
     * Each call does a fresh lookup.
     */
    override fun invoke(): ApiAccountRepository =
        ((component as? KoinScopeComponent)?.scope
            ?: component.getKoin().scopeRegistry.rootScope)
                .get<ApiAccountRepository>(ApiAccountRepository::class, qualifier, parameters)
}
