/*
 * Checks the amount and code validators on sample inputs. DecimalValidator takes a dot or a comma
 * as its separator and accepts the empty string. It rejects leading zeros, a second separator,
 * letters and a 16-digit input. IntegerValidator drops group separators but refuses a trailing
 * one, and UppercaseFormatter takes only letters and digits.
 */
package app.deposit.validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DepositValidatorsTest {
    @Test
    fun decimalAmountsAcceptEitherSeparatorAndNoLeadingZeros() {
        listOf("", "0", "12", "12.", "12,5", ".5", "0,5").forEach { assertTrue(it, DecimalValidator.isValid(it)) }
        listOf("012", "1.2.3", "abc", "1234567890123456").forEach { assertFalse(it, DecimalValidator.isValid(it)) }
        assertEquals(12.5, DecimalValidator.parse("12,5")!!, 0.0)
        // A lone comma with no digits on either side still parses as zero.
        assertEquals(0.0, DecimalValidator.parse(",")!!, 0.0)
    }

    @Test
    fun integerAmountsDropGroupSeparatorsButNotATrailingOne() {
        assertTrue(IntegerValidator.isValid("1,000"))
        assertFalse(IntegerValidator.isValid("1,000,"))
        assertFalse(IntegerValidator.isValid("01"))
        assertEquals(1000L, IntegerValidator.parse("1.000"))
        // An empty field counts as zero.
        assertEquals(0L, IntegerValidator.parse(""))
        // A 20-digit value is beyond Long's range and parses to null.
        assertNull(IntegerValidator.parse("99999999999999999999"))
    }

    @Test
    fun codesAreLettersAndDigitsUppercased() {
        assertTrue(UppercaseFormatter.isValid("ab12"))
        assertFalse(UppercaseFormatter.isValid("ab-12"))
        assertEquals("AB12", UppercaseFormatter.parse("ab12"))
        assertFalse(AnyTextValidator.isValid("two\nlines"))
    }
}
