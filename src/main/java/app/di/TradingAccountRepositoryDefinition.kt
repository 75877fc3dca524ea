package app.di

import app.tradingaccount.CaltaNexStore
import tradingaccount.TradingAccountRepositoryImpl
import trading.accounts.ApiAccountRepository
import trading.accounts2.CaltaNexSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object TradingAccountRepositoryDefinition : Function2<Scope, ParametersHolder, CaltaNexStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CaltaNexStore = with(p1) {
        // The first argument resolves by type. The second needs ApiAccountRepository registered
        // under its own class, and that instance must implement CaltaNexSource.
        return TradingAccountRepositoryImpl(
            get(),
            // looked up by the implementation class, handed over as the source interface
            get<CaltaNexSource>(ApiAccountRepository::class)
        )
    }
}
