package app.amounts

import java.text.DecimalFormat

/**
 * The amount in the account currency: amount times the currency's rate, in the given format.
 */
fun formatConvertedAmount(amount: Number, currencyRate: Float, format: DecimalFormat = DecimalFormat("#.##")): String =
    format.format(amount.toDouble() * currencyRate)
