/*
 * Koin definition that constructs an OrderOpenActionMapper through its no-argument constructor,
 * reading neither the scope nor the parameters.
 */
package app.di

import app.trade.mapper.OrderOpenActionMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderOpenActionMapperDefinition : Function2<Scope, ParametersHolder, OrderOpenActionMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OrderOpenActionMapper = with(p1) {
        return OrderOpenActionMapper(
        )
    }
}
