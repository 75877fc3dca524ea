/*
 * Koin definition that builds a TradingAccountMapper, filling its two constructor parameters from
 * scope lookups keyed by the parameter types.
 */
package app.di

import app.tradingaccount.mapping.TradingAccountMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TradingAccountMapperDefinition : Function2<Scope, ParametersHolder, TradingAccountMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TradingAccountMapper = with(p1) {
        return TradingAccountMapper(
            get(),
            get()
        )
    }
}
