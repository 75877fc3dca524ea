package app.di

import com.lanrevex.network.api.models.trade_and_win.Products
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Generic types are erased, so Koin keys this definition by ArrayList alone.
 */
val productsModule: Module = module {
    single { ArrayList<Products>() }
}
