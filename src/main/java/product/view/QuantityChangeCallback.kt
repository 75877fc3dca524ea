/*
 * Forwards each new quantity, with the owner's current product, to the owner.
 */
package product.view

/**
 * Callback for quantity changes
 */
internal class QuantityChangeCallback(
    private val owner: ProductBottomSheet
) : (Int) -> Unit {
    override fun invoke(newQuantity: Int) {
        owner.onQuantityChanged(owner.product, newQuantity)
    }
}
