/*
 * Predicate that accepts a variant whose name equals the selected variant's; two null names also
 * match.
 */
package product.view

import com.fentavio.peltedor.data.managers.product.STRProductVariant

/**
 * Predicate matching variants by name
 */
internal class VariantNameFilter(
    private val selectedVariant: STRProductVariant
) : (STRProductVariant) -> Boolean {
    override fun invoke(variant: STRProductVariant): Boolean {
        return variant.name == selectedVariant.name
    }
}
