/*
 * Koin definition lambda creating InstrumentGroupRepository from an API and config store, both
 * resolved by type from the scope.
 */
package app.di

import app.instrumentgroup.InstrumentGroupRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private val InstrumentGroupRepositoryDefinition: Scope.(ParametersHolder) -> InstrumentGroupRepository = {
    InstrumentGroupRepository(
        api = get(),
        configStore = get(),
    )
}
