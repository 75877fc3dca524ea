package filters

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets an amount field hold only a decimal number: at most [integerDigits] digits before the
 * separator, [fractionDigits] after it, and [maxLength] characters in all. An edit that would break
 * this is dropped; for example, with (9, 8, 20) "12.5" takes a "3" but "123456789" takes no tenth
 * digit.
 */
class DecimalInputFilter(
    private val integerDigits: Int,
    private val fractionDigits: Int,
    private val maxLength: Int
) : InputFilter {

    private val pattern = Regex("\\d{0,$integerDigits}([.,]\\d{0,$fractionDigits})?")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.substring(start, end))
        return if (result.length <= maxLength && pattern.matches(result)) null else ""
    }
}
