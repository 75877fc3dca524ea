/*
 * Holds the screen state for one product and runs its cart actions: adding to the cart, confirming
 * delivery and removing it. The first state comes from the product's flags. Each action runs a
 * service call on the IO dispatcher, sets the loading flag while it runs, and on success changes
 * the state and logs analytics. Failures go to errorChannel, and the loading flag is cleared on
 * both paths.
 */
package app.shop.details

import android.annotation.SuppressLint
import analytics.Analytics
import app.di.ProductListQualifier
import app.screen.BaseScreen
import app.trading.TradeAndWinService
import app.util.asImmutableEvents
import app.util.asImmutableState
import app.util.createMutableState
import app.util.createSingleEventChannel
import com.lanrevex.model.shop.Products
import com.lanrevex.model.shop.SelectProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.get

class ProductShopViewModel(
    val product: Products
) : BaseScreen() {

    override val screenName = "fragment_details_product_shop"

    /**
     * Resolved through Koin only on first use, so constructing the screen does not look up the
     * service.
     */
    private val cartRepositoryLazy = lazy { get<TradeAndWinService>() }

    /**
     * Built from the product's flags at construction; refreshState recomputes the same value
     * later.
     */
    private val stateFlowSource: MutableStateFlow<ProductUiState> =
        createMutableState(computeState())
    val stateFlow = stateFlowSource.asImmutableState()

    private val loadingSource: MutableStateFlow<Boolean> = createMutableState(false)
    val loadingFlow = loadingSource.asImmutableState()

    // Emits true once a delivery has been confirmed
    private val errorSource: MutableSharedFlow<Boolean> =
        createSingleEventChannel()
    val errorFlow2 = errorSource.asImmutableEvents()

    /**
     * The shared product list bound to ProductListQualifier; remove clears inCart on the matching
     * entry in it.
     */
    private val cartProductsLazy = lazy { get<ArrayList<Products>>(ProductListQualifier) }

    @SuppressLint("CheckResult")
    fun addToCart(selectProduct: SelectProduct) {
        launch {
            withContext(Dispatchers.IO) {
                // runCatching sits inside withContext, so a service failure comes back as a Result
                // and onSuccess or onFailure run after the IO block returns.
                runCatching {
                    loadingSource.value = true
                    cartRepositoryLazy.value.selectProduct(selectProduct)
                }
            }.onSuccess {
                // The good's id is logged under the key account_id.
                Analytics.logEvent("add_to_cart", mapOf("account_id" to selectProduct.goodId.toString()))
                stateFlowSource.value = ProductUiState.PreOrder
                loadingSource.value = false
            }.onFailure { error->
                errorChannel.emit(error)
                loadingSource.value = false
            }
        }
    }

    fun confirmDelivery(orderId: Int, addressId: Int?) {
        launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    loadingSource.value = true
                    cartRepositoryLazy.value.updateDelivery(orderId, addressId)
                }
            }.onSuccess {
                stateFlowSource.value = ProductUiState.Ordered
                errorSource.emit(true)
                loadingSource.value = false
            }.onFailure { throwable ->
                errorChannel.emit(throwable)
                loadingSource.value = false
            }
        }
    }

    /**
     * Branch order decides the state: inCart wins over everything. For example, inCart false,
     * isDeliveryConfirmNeeded null and isOrdered true gives Ordered, because null never equals
     * true.
     */
    private fun computeState(): ProductUiState = when {
        product.inCart -> ProductUiState.PreOrder
        product.isDeliveryConfirmNeeded == true -> ProductUiState.Default
        product.isOrdered == true -> ProductUiState.Ordered
        else -> ProductUiState.NeedPlan
    }

    fun refreshState() {
        stateFlowSource.value = computeState()
    }

    @SuppressLint("CheckResult")
    fun remove(productId: Int?) {
        launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    loadingSource.value = true
                    // Only whether this call succeeds is used; its result is ignored.
                    cartRepositoryLazy.value.getProduct(productId)
                }
            }.onSuccess {
                cartProductsLazy.value
                    .find { it.id == productId }
                    ?.let { it.inCart = false }
                // This product is only updated when the ids match, so refreshState can see the
                // change.
                if (product.id == productId) product.inCart = false
                stateFlowSource.value = ProductUiState.NeedPlan
                // Overwrites NeedPlan with the computed state, so the final value follows the
                // product's flags.
                refreshState()
                Analytics.logEvent("remove_from_cart", mapOf("account_id" to productId.toString()))
                loadingSource.value = false
            }.onFailure { exception ->
                errorChannel.emit(exception)
                loadingSource.value = false
            }
        }
    }
}
