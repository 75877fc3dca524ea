/*
 * Koin definition that hands out a TradingRepository as SymbolRepository, resolving both of its
 * constructor arguments from the scope by type.
 */
package app.di

import app.feed2.TradingRepository
import app.feed4.SymbolRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeedTradingServiceDefinition : Function2<Scope, ParametersHolder, SymbolRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SymbolRepository = with(p1) {
        return TradingRepository(
            get(),
            get()
        )
    }
}
