/*
 * Binds the launch.LaunchScreenRepository type to the app.launch2 implementation, resolving its
 * launch screen API from the Koin scope.
 */
package app.di

import launch.LaunchScreenRepository
import app.launch2.LaunchScreenRepository as LaunchScreenRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val LaunchScreenRepositoryDefinition: Scope.(ParametersHolder) -> LaunchScreenRepository = {
    LaunchScreenRepositoryImpl(launchScreenApi = get())
}
