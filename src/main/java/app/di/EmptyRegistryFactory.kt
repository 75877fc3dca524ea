/*
 * Registers one shared TimeProvider that is created with no dependencies.
 */
package app.di

import app.util2.TimeProvider
import org.koin.core.module.Module
import org.koin.dsl.module

val timeProviderModule: Module = module {
    single { TimeProvider() }
}
