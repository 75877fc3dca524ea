/*
 * Koin definition building a CurrencyItemMapper from its no-argument constructor, ignoring both
 * the scope and any supplied parameters.
 */
package app.di

import app.tradingaccount.mapping.CurrencyItemMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CurrencyItemMapperDefinition : Function2<Scope, ParametersHolder, CurrencyItemMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CurrencyItemMapper = with(p1) {
        return CurrencyItemMapper(
        )
    }
}
