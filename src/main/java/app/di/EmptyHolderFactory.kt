/*
 * Registers one shared PriceAlertStore that is created with no dependencies.
 */
package app.di

import app.trading2.PriceAlertStore
import org.koin.core.module.Module
import org.koin.dsl.module

val priceAlertStoreModule: Module = module {
    single { PriceAlertStore() }
}
