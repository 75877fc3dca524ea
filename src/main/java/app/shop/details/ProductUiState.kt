package app.shop.details

/**
 * What the product screen offers: NeedPlan the buy button (not in the cart yet), PreOrder the cancel
 * button (in the cart), Default the "mark as received" button (delivery to confirm), Ordered the
 * ordered note.
 */
sealed class ProductUiState {
    object NeedPlan : ProductUiState()
    object PreOrder : ProductUiState()
    object Default : ProductUiState()
    object Ordered : ProductUiState()
}
