package app.di

import org.koin.core.module.Module

/**
 * All bindings come from defineServices(). The module body adds nothing else.
 */
val appModule: Module = ie0.b_2.b {
    defineServices()
}
