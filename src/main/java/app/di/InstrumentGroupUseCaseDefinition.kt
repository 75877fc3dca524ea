/*
 * Koin definition lambda creating InstrumentGroupUseCase around an InstrumentGroupRepository
 * resolved by type from the scope.
 */
package app.di

import app.instrumentgroup.InstrumentGroupUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private val InstrumentGroupUseCaseDefinition: Scope.(ParametersHolder) -> InstrumentGroupUseCase = {
    InstrumentGroupUseCase(
        instrumentGroupRepository = get(),
    )
}
