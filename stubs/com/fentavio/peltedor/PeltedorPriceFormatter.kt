// Stand-in for the Peltedor stories SDK (not served by the registry): how an app formats the
// prices of the products that stories offer.
package com.fentavio.peltedor

fun interface PeltedorPriceFormatter {
    /** The price text, or null for the SDK's own form. */
    fun format(price: Float, currency: String): String?
}
