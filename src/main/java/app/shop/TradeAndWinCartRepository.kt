/*
 * Forwards cart and shop calls to TradeAndWinApi and returns each result unchanged. Each call gets
 * a header map rebuilt from SessionStore, and some calls also get a small body map.
 */
package app.shop

import okhttp3.ResponseBody
import app.core.SessionStore
import app.shop.TradeAndWinApi2
import com.lanrevex.network.api.TradeAndWinApi
import com.lanrevex.model.shop.HistoryOrder
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.ProductsCart
import com.lanrevex.model.shop.SelectProduct

class TradeAndWinCartRepository(
    private val tradeAndWinApi: TradeAndWinApi,
    private val preferences: SessionStore,
) : TradeAndWinApi2 {

    /**
     * The id goes to removeFromCart under the key goodId; a null id is put into the map as a null
     * value.
     */
    override suspend fun getProductCart(id: Int?): ProductsCart {
        return tradeAndWinApi.removeFromCart(headers(), hashMapOf("goodId" to id))
    }

    override suspend fun clearCart(): ResponseBody {
        // Sends agreeTerms set to true to checkoutCart and returns the raw response body.
        return tradeAndWinApi.checkoutCart(headers(), hashMapOf("agreeTerms" to true))
    }

    override suspend fun getLatestOrder(): HistoryOrder {
        val headers = headers()
        return tradeAndWinApi.getHistoryProduct(headers)
    }

    override suspend fun confirmDelivery(orderId: Int?, deliveryId: Int?): ResponseBody {
        return tradeAndWinApi.confirmDelivery(headers(), hashMapOf("orderId" to orderId, "deliveryId" to deliveryId))
    }

    override suspend fun getProducts(): ArrayList<Products> {
        return tradeAndWinApi.shopProducts(headers())
    }

    override suspend fun selectProduct(selectProduct: SelectProduct): ProductsCart {
        return tradeAndWinApi.addToCart(headers(), selectProduct)
    }

    override suspend fun getCurrentCart(): ProductsCart {
        return tradeAndWinApi.getCart(headers())
    }

    /**
     * Reads locale, currency and name on every call, so a change in the store shows up in the next
     * request.
     */
    private fun headers(): HashMap<String, String> {
        return hashMapOf(
            "x-api-language" to preferences.locale,
            "x-supported-features" to preferences.currency,
            "x-api-token" to preferences.name,
        )
    }
}
