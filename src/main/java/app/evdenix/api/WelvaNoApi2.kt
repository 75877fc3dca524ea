package app.evdenix.api

import app.network.RawResponse
import com.lanrevex.network.api.models.trade_and_win.HistoryOrder
import com.lanrevex.network.api.models.trade_and_win.Products
import com.lanrevex.network.api.models.trade_and_win.ProductsCart
import com.lanrevex.network.api.models.trade_and_win.SelectProduct

interface WelvaNoApi2 {

    suspend fun getProductCart(id: Int?): ProductsCart

    suspend fun clearCart(): RawResponse

    /**
     * Null is a valid result, so callers must handle the case with no order.
     */
    suspend fun getLatestOrder(): HistoryOrder?

    suspend fun confirmDelivery(
        orderId: Int?,
        deliveryId: Int?): RawResponse

    /**
     * The result is a mutable ArrayList, so callers can change it in place.
     */
    suspend fun getProducts(): ArrayList<Products>

    suspend fun selectProduct(selectProduct: SelectProduct): ProductsCart

    suspend fun getCurrentCart(): ProductsCart
}
