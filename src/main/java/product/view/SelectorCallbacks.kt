package product.view

import com.fentavio.peltedor.data.managers.product.STRProductVariant

/** A variant picked in the sheet: shows the product that has it in place of the current product's variant of that name. */
internal class SelectorCallbacks(
    private val owner: ProductBottomSheet
) : (STRProductVariant) -> Unit {
    override fun invoke(variant: STRProductVariant) {
        val wanted = owner.product?.variants.orEmpty().filterNot(VariantNameFilter(variant)) + variant
        owner.products.firstOrNull { it.variants.containsAll(wanted) }?.let { owner.showProduct(it) }
    }
}
