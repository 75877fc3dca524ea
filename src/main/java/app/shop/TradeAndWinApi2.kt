/*
 * Suspending shop calls for products, cart and orders. getProductCart, selectProduct and
 * getCurrentCart return a ProductsCart, while clearCart and confirmDelivery return a raw
 * ResponseBody.
 */
package app.shop

import okhttp3.ResponseBody
import com.lanrevex.model.shop.HistoryOrder
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.ProductsCart
import com.lanrevex.model.shop.SelectProduct

interface TradeAndWinApi2 {

    suspend fun getProductCart(id: Int?): ProductsCart

    suspend fun clearCart(): ResponseBody

    /**
     * Nullable, so callers must handle there being no order.
     */
    suspend fun getLatestOrder(): HistoryOrder?

    suspend fun confirmDelivery(
        orderId: Int?,
        deliveryId: Int?): ResponseBody

    suspend fun getProducts(): ArrayList<Products>

    suspend fun selectProduct(selectProduct: SelectProduct): ProductsCart

    suspend fun getCurrentCart(): ProductsCart
}
