/*
 * Pairs a close price with a decimal count and renders it, e.g. digits 2 turns 1.23456 into
 * "1.23".
 */
package app.dialogs.modifyorder

import java.util.Locale

data class ModifyInstantPriceState(
    val digits: Int,
    val closePrice: Double,
) {
    val formattedPrice: String =
        String.format(Locale.US, "%." + digits + "f", closePrice)
}
