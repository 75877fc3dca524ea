package app.util2

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Shop prices and point balances: whole amounts without decimals and the rest with at most two,
 * so 1500.0 reads "1500" and 12.5 reads "12.5".
 */
fun Double.formatAmountSmart(): String = DecimalFormat("0.##", DecimalFormatSymbols(Locale.ROOT)).format(this)
