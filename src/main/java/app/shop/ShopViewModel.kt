package app.shop

import app.base.BaseFragment
import app.di.ProductListQualifier
import com.lanrevex.network.api.models.trade_and_win.Products
import com.lanrevex.network.api.models.trade_and_win.ProductsCart
import org.koin.android.ext.android.inject

abstract class ShopViewModel : BaseFragment() {
    /**
     * Both are resolved lazily from Koin on first access; products uses the ProductListQualifier
     * binding.
     */
    val products: ArrayList<Products> by inject(ProductListQualifier)
    val cart: ProductsCart by inject()
}
