/*
 * Registers one shared ClearedViewModelHolder that is created with no dependencies.
 */
package app.di

import app.viewmodel.ClearedViewModelHolder
import org.koin.core.module.Module
import org.koin.dsl.module

val clearedViewModelHolderModule: Module = module {
    single { ClearedViewModelHolder() }
}
