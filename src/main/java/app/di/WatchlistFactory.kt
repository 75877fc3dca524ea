package app.di

import kotlin.jvm.functions.Function2
import app.deposit4.DepositRepository
import app.deposit4.DepositSlugCheckUseCase

object WatchlistFactory : Function2<he0.a_2, ee0.a_2, DepositSlugCheckUseCase> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): DepositSlugCheckUseCase {
        // The DepositSlugCheckUseCase binding depends on DepositRepository being resolvable from
        // scope.
        return DepositSlugCheckUseCase(scope.e(DepositRepository::class, null, null))
    }
}
