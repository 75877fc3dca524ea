/*
 * Binds app.update.UpdateRepository to the network.update implementation, resolving its update API
 * by type from the scope.
 */
package app.di

import app.update.UpdateRepository
import network.update.UpdateRepository as UpdateRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val UpdateRepositoryDefinition: Scope.(ParametersHolder) -> UpdateRepository = {
    UpdateRepositoryImpl(updateApi = get())
}
