/*
 * Passes shop calls straight through to TradeAndWinApi2: products, product selection, cart lookup
 * and clearing, the latest order and delivery confirmation. Nothing is cached or caught, so every
 * result and exception comes from the API unchanged, and the raw ResponseBody from updateDelivery
 * and resetCart is handed to the caller.
 */
package app.trading

import okhttp3.ResponseBody
import app.shop.TradeAndWinApi2
import com.lanrevex.model.shop.HistoryOrder
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.ProductsCart
import com.lanrevex.model.shop.SelectProduct

class TradeAndWinService(private val tradeAndWinRepository: TradeAndWinApi2) {
    suspend fun getProducts(): ArrayList<Products> {
        return tradeAndWinRepository.getProducts()
    }

    suspend fun selectProduct(selectProduct: SelectProduct): ProductsCart {
        return tradeAndWinRepository.selectProduct(selectProduct)
    }

    /**
     * A null id is passed on to getProductCart as is.
     */
    suspend fun getProduct(id: Int?): ProductsCart {
        return tradeAndWinRepository.getProductCart(id)
    }

    suspend fun getCart(): ProductsCart {
        return tradeAndWinRepository.getCurrentCart()
    }

    suspend fun getLatestOrder(): HistoryOrder? {
        return tradeAndWinRepository.getLatestOrder()
    }

    suspend fun updateDelivery(orderId: Int, deliveryId: Int?): ResponseBody {
        return tradeAndWinRepository.confirmDelivery(orderId, deliveryId)
    }

    suspend fun resetCart(): ResponseBody {
        return tradeAndWinRepository.clearCart()
    }
}
