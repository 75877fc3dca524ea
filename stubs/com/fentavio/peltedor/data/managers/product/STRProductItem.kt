// Stand-in for the Peltedor stories SDK (not served by the registry): a product that a story
// offers, with its variants and prices, as the stories' product sheets show it. No stories service
// is reachable, so products come only from what the app builds.
package com.fentavio.peltedor.data.managers.product

import com.fentavio.peltedor.PeltedorPriceFormatter
import java.util.Locale

/** One option of a product, such as a colour or a size; the sheet enables it when some product offers it. */
data class STRProductVariant(val name: String, val value: String) {
    var isEnabled: Boolean = true
}

data class STRProductItem(
    val title: String,
    val desc: String?,
    val price: Float,
    val salesPrice: Float?,
    val currency: String,
    val imageUrls: List<String>,
    val variants: List<STRProductVariant>,
) {
    /** A lower sales price than the regular one. */
    fun hasSpecialPrice(): Boolean = salesPrice != null && salesPrice < price

    /** The price to pay: the sales price while it is special, else the regular price. */
    fun getSalesPriceText(formatter: PeltedorPriceFormatter?): String =
        format(if (hasSpecialPrice()) salesPrice!! else price, formatter)

    fun getPriceText(formatter: PeltedorPriceFormatter?): String = format(price, formatter)

    private fun format(amount: Float, formatter: PeltedorPriceFormatter?): String =
        formatter?.format(amount, currency) ?: String.format(Locale.US, "%.2f %s", amount, currency)
}
