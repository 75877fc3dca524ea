/*
 * Koin definition that returns TradingAccountInfoRepositoryImpl typed as
 * TradingAccountInfoProvider; each of its three constructor arguments is resolved from the scope
 * by the type the constructor declares for it.
 */
package app.di

import app.tradingaccount.TradingAccountInfoProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tradingaccount.TradingAccountInfoRepositoryImpl

object TradingAccountServiceDefinition2 : Function2<Scope, ParametersHolder, TradingAccountInfoProvider> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TradingAccountInfoProvider = with(p1) {
        return TradingAccountInfoRepositoryImpl(
            get(),
            get(),
            get()
        )
    }
}
