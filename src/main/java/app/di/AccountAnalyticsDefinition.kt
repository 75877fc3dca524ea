/*
 * Builds an AccountAnalytics from the scope's unqualified TradingAccountsStore, passed as
 * accountRepository; call parameters are not used.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.platform.AccountAnalytics
import app.tradingaccount.TradingAccountsStore

internal val AccountAnalyticsDefinition: Function2<Scope, ParametersHolder, AccountAnalytics> =
    { single, _ ->
        AccountAnalytics(
            accountRepository = single.get(TradingAccountsStore::class, null, null),
        )
    }
