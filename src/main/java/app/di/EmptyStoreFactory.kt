/*
 * Registers one shared PromoStore that is created with no dependencies.
 */
package app.di

import app.promo.PromoStore
import org.koin.core.module.Module
import org.koin.dsl.module

val promoStoreModule: Module = module {
    single { PromoStore() }
}
