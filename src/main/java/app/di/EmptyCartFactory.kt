/*
 * Registers one shared ProductsCart whose list starts empty, so every injector gets the same cart.
 */
package app.di

import com.lanrevex.model.shop.ProductsCart
import org.koin.core.module.Module
import org.koin.dsl.module

val productsCartModule: Module = module {
    single { ProductsCart(ArrayList(), 0, "0", null, "0") }
}
