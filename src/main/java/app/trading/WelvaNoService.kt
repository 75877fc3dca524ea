package app.trading

import okhttp3.ResponseBody
import app.evdenix.api.WelvaNoApi2
import com.lanrevex.model.shop.HistoryOrder
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.ProductsCart
import com.lanrevex.model.shop.SelectProduct

/**
 * Thin suspend wrapper over WelvaNoApi2. Each method forwards one call with no caching, retry
 * or error handling, so any exception from the API reaches the caller.
 */
class WelvaNoService(private val welvaNoRepository: WelvaNoApi2) {
    suspend fun getProducts(): ArrayList<Products> {
        return welvaNoRepository.getProducts()
    }

    suspend fun selectProduct(selectProduct: SelectProduct): ProductsCart {
        return welvaNoRepository.selectProduct(selectProduct)
    }

    /**
     * A null id is passed through to getProductCart as is.
     */
    suspend fun getProduct(id: Int?): ProductsCart {
        return welvaNoRepository.getProductCart(id)
    }

    suspend fun getCart(): ProductsCart {
        return welvaNoRepository.getCurrentCart()
    }

    suspend fun getLatestOrder(): HistoryOrder? {
        return welvaNoRepository.getLatestOrder()
    }

    /**
     * The null deliveryId is forwarded unchanged to confirmDelivery.
     */
    suspend fun updateDelivery(orderId: Int, deliveryId: Int?): ResponseBody {
        return welvaNoRepository.confirmDelivery(orderId, deliveryId)
    }

    suspend fun resetCart(): ResponseBody {
        return welvaNoRepository.clearCart()
    }
}
