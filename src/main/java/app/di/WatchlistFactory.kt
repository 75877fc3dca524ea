/*
 * Supplies a DepositSlugCheckUseCase wrapping the DepositRepository resolved from scope; any
 * parameters passed to the definition are ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.deposit4.DepositRepository
import app.deposit4.DepositSlugCheckUseCase

object WatchlistFactory : Function2<Scope, ParametersHolder, DepositSlugCheckUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DepositSlugCheckUseCase {
        return DepositSlugCheckUseCase(scope.get(DepositRepository::class, null, null))
    }
}
