/*
 * Registers one mutable ArrayList<Products>, empty when it is created, which every consumer
 * shares.
 */
package app.di

import com.lanrevex.model.shop.Products
import org.koin.core.module.Module
import org.koin.dsl.module

val productsModule: Module = module {
    single { ArrayList<Products>() }
}
