/*
 * Builds a PromoCodeOffersUseCase around a repository resolved from the Koin scope by the
 * constructor's parameter type; parameters are ignored.
 */
package app.di

import app.promo2.PromoCodeOffersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object FactoryWrapperAltDefinition : Function2<Scope, ParametersHolder, PromoCodeOffersUseCase> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): PromoCodeOffersUseCase = PromoCodeOffersUseCase(repository = scope.get())
}
