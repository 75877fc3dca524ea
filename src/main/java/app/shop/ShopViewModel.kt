/*
 * Abstract fragment base whose product list (qualified by ProductListQualifier) and cart are
 * resolved lazily through Koin.
 */
package app.shop

import app.base.BaseFragment
import app.di.ProductListQualifier
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.ProductsCart
import org.koin.android.ext.android.inject

abstract class ShopViewModel : BaseFragment() {
    val products: ArrayList<Products> by inject(ProductListQualifier)
    val cart: ProductsCart by inject()
}
