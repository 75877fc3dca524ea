/*
 * Koin definition for TradingAccountInfoMapper, built with its no-argument constructor; neither
 * the scope nor the parameters holder is consulted.
 */
package app.di

import app.tradingaccount.mapping.TradingAccountInfoMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TradingAccountInfoMapperDefinition : Function2<Scope, ParametersHolder, TradingAccountInfoMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TradingAccountInfoMapper = with(p1) {
        return TradingAccountInfoMapper(
        )
    }
}
