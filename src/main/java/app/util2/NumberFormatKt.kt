/*
 * Number formatting helpers for amounts, currencies and fixed decimals, plus a conversion from
 * lots to units.
 */
package app.util2

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Uses the default locale, so the decimal separator may be a comma.
 */
fun format(amount: Double): String = String.format("%.2f", amount)

fun Double.formatCurrency(digits: Int, currencyCode: String?): String {
    val formatter = NumberFormat.getCurrencyInstance()
    formatter.maximumFractionDigits = digits
    formatter.minimumFractionDigits = digits
    // A null code falls back to USD. Currency.getInstance throws IllegalArgumentException for an
    // unknown code.
    formatter.currency = Currency.getInstance(currencyCode ?: "USD")

    return formatter.format(this@formatCurrency)
}

/**
 * Locale.US keeps a dot as the separator.
 */
fun Double.formatWithDigits(fractionLength: Int): String =
    String.format(Locale.US, "%.${fractionLength}f", this)

fun formatDefault(amount: Double): String {
    // Whole numbers lose their decimals: 5.0 gives "5", while 2.75 gives "2.75".
    return if (amount % 1 != 0.0) {
        String.format("%s", amount) // Preserves more than 1 digit, does not round up
    } else {
        String.format("%.0f", amount)
    }
}

fun lotsToUnits(lots: Double): Int {
    // Multiplies by 100 and truncates: 0.015 gives 1.5, then 1.
    return BigDecimal.valueOf(lots).movePointRight(2).toInt()
}

/** The amount with two decimals, e.g. 1234.5 gives "1234.50". */
fun Double.formatAmount(): String = format(this)

/**
 * The JVM name keeps this apart from the extension above, which compiles to the same signature.
 */
@JvmName("formatAmountOf")
fun formatAmount(amount: Double): String = format(amount)

