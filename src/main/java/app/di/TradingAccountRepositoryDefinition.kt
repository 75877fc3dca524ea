/*
 * Koin definition exposing TradingAccountRepositoryImpl as TradingAccountsStore; the first
 * argument is found by its parameter type, but the second lookup is keyed by ApiAccountRepository,
 * so a definition registered only under TradingAccountsSource would not satisfy it.
 */
package app.di

import app.tradingaccount.TradingAccountsStore
import tradingaccount.TradingAccountRepositoryImpl
import trading.accounts.ApiAccountRepository
import trading.accounts2.TradingAccountsSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object TradingAccountRepositoryDefinition : Function2<Scope, ParametersHolder, TradingAccountsStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TradingAccountsStore = with(p1) {
        return TradingAccountRepositoryImpl(
            get(),
            // looked up by the implementation class, handed over as the source interface
            get<TradingAccountsSource>(ApiAccountRepository::class)
        )
    }
}
