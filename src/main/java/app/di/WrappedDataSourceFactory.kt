/*
 * Registers one shared DataManager built from the container's UserProfileRepository.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module
import auth2.UserProfileRepository

val dataManagerModule: Module = module {
    single { DataManager(get<UserProfileRepository>()) }
}
