/*
 * Holds the shop screen's cart, a loading flag and a product list, each filled by a
 * TradeAndWinService call run on the IO dispatcher. Each action wraps its call in runCatching:
 * success updates the cart state or emits products and logs an analytics event, while failure is
 * emitted on errorChannel. Products are only flagged as in the cart if loadCart has finished
 * before loadProducts reads the cart.
 */
package app.shop

import analytics.Analytics
import app.screen.BaseScreen
import app.trading.TradeAndWinService
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.ProductsCart
import com.lanrevex.model.shop.SelectProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.inject

class MainShopViewModel : BaseScreen() {

    private val repository by inject<TradeAndWinService>()

    /**
     * Starts as an empty cart with null fields, so no product is flagged until a cart result
     * arrives.
     */
    private val cartState = createMutableState(ProductsCart(ArrayList(), null, null, null, null))
    val cart = cartState.asImmutableState()

    private val loadingState = createMutableState(false)
    val loading = loadingState.asImmutableState()

    private val productsEvents = createSingleEventChannel<ArrayList<Products>>()
    val products = productsEvents.asImmutableEvents()

    fun getCartFlow(): StateFlow<ProductsCart> = cart
    fun getProductsFlow(): SharedFlow<ArrayList<Products>> = products

    fun addToCart(selectProduct: SelectProduct) {
        launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    // The flag is raised inside runCatching before the call, and both the success
                    // and failure branches clear it.
                    loadingState.value = true
                    repository.selectProduct(selectProduct)
                }
            }
            result.getOrNull()?.let {
                // The cart is updated even when goodId is null; only the analytics event is
                // skipped.
                selectProduct.goodId?.let { id ->
                    Analytics.logEvent("add_to_cart", mapOf("account_id" to id))
                }
                cartState.value = it
                loadingState.value = false
            }
            result.exceptionOrNull()?.let {
                errorChannel.emit(it)
                loadingState.value = false
            }
        }
    }

    /**
     * Unlike the add and remove actions, this never touches the loading flag.
     */
    fun loadCart() {
        launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { repository.getCart() }
            }
            result.getOrNull()?.let {
                cartState.value = it
                it.totalUserLots?.let { lots -> Analytics.logEvent("refresh_user_tv_points", mapOf("points" to lots)) }
            }
            result.exceptionOrNull()?.let { errorChannel.emit(it) }
        }
    }

    fun loadProducts() {
        launch {
            val result = withContext(Dispatchers.IO) { runCatching { repository.getProducts() } }
            result.getOrNull()?.let {
                // Flag the products that are already in the cart
                it.forEach { products ->
                    if (cart.value.goods.any{product -> product.good.id == products.id}) {
                        products.inCart = true
                    }
                }
                productsEvents.emit(it)
            }
            result.exceptionOrNull()?.let { errorChannel.emit(it) }
        }
    }

    fun removeFromCart(productId: Int?) {
        launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    loadingState.value = true
                    // The object this call returns replaces the whole cart state.
                    repository.getProduct(productId)
                }
            }
            result.getOrNull()?.let {
                cartState.value = it
                // A null productId is still passed to the repository; only the analytics event is
                // skipped.
                productId?.let { id -> Analytics.logEvent("remove_from_cart", mapOf("account_id" to id)) }
                loadingState.value = false
            }
            result.exceptionOrNull()?.let {
                loadingState.value = false
                errorChannel.emit(it)
            }
        }
    }

}
