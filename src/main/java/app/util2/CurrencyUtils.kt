/*
 * Maps the public name to a symbol; unknown names fall back to "$".
 */
package app.util2

import com.lanrevex.domain.internaltransfer.model.Currency

fun Currency.getCurrencySymbol(): String {
    return when (publicName) {
        "USD" -> "$"
        "EUR" -> "€"
        else -> "$"
    }
}
