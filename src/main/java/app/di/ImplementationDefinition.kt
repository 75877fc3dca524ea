/*
 * Answers requests for DepositUseCase with DepositUseCaseImpl, whose depositRepository is resolved
 * from the Koin scope; callers see only the DepositUseCase type.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import deposit.DepositUseCase
import deposit.DepositUseCaseImpl

internal object ImplementationDefinition : Function2<Scope, ParametersHolder, DepositUseCase> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): DepositUseCase = DepositUseCaseImpl(depositRepository = scope.get())
}
