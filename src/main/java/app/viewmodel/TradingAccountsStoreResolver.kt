/*
 * Looks up a TradingAccountsStore through Koin each time it is called, using the qualifier and
 * parameters given at construction.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.viewmodel

import app.tradingaccount.TradingAccountsStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * As a Function0, it can be passed wherever a () -> TradingAccountsStore supplier is expected.
 */
class TradingAccountsStoreResolver(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    ) : Function0<TradingAccountsStore> {

    /**
     * Uses the component's own scope when it is a KoinScopeComponent, otherwise the root scope.
     * Each call does a fresh lookup.
     */
    override fun invoke(): TradingAccountsStore =
        ((component as? KoinScopeComponent)?.scope
            ?: component.getKoin().scopeRegistry.rootScope)
                .get<TradingAccountsStore>(TradingAccountsStore::class, qualifier, parameters)
}
