/*
 * Koin definition creating an EnableTradingAccountMapper with an empty constructor call; the scope
 * receiver and parameters holder go unused here.
 */
package app.di

import app.tradingaccount.mapping.EnableTradingAccountMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EnableTradingAccountMapperDefinition : Function2<Scope, ParametersHolder, EnableTradingAccountMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EnableTradingAccountMapper = with(p1) {
        return EnableTradingAccountMapper(
        )
    }
}
