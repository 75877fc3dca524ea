/*
 * Koin definition that creates a TradingAccountInfoNewFlowMapper without arguments, leaving the
 * scope receiver and the passed parameters unused.
 */
package app.di

import app.tradingaccount.mapping.TradingAccountInfoNewFlowMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TradingAccountInfoNewFlowMapperDefinition : Function2<Scope, ParametersHolder, TradingAccountInfoNewFlowMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TradingAccountInfoNewFlowMapper = with(p1) {
        return TradingAccountInfoNewFlowMapper(
        )
    }
}
