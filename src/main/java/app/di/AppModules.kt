/*
 * Exposes one Koin module whose whole content is registered by defineServices.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules { val appModule: Module = module {
    defineServices()
} }
