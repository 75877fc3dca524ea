/*
 * Accepts comma or dot decimals of up to 15 characters. "1,5" parses to 1.5, and a lone separator
 * parses to 0.0.
 */
package app.deposit.validation

object DecimalValidator : RegexValidator<Double?>(
    "0|([1-9]\\d*)|([1-9]\\d*[,\\.]\\d*)|(0?[,\\.]\\d*)",
    15
) {
    override fun parse(text: String): Double? = when {
        text.isEmpty() || text == "," || text == "." -> 0.0
        else -> text.replace(",", ".").toDoubleOrNull()
    }
}
