/*
 * Creates a TryPromoCodeUseCase, passing it a repository that Koin resolves by type from the given
 * scope on each invocation.
 */
package app.di

import app.promo2.TryPromoCodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object FactoryWrapperDefinition : Function2<Scope, ParametersHolder, TryPromoCodeUseCase> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): TryPromoCodeUseCase = TryPromoCodeUseCase(repository = scope.get())
}
