/*
 * Checks AmountState.validate against a min and a max: a value past either bound reports TooLarge
 * or TooSmall, and a value in range or null reports Idle.
 */
package amountvalidation

import app.payments.validation.ValidationResult
import org.junit.Assert.assertEquals
import org.junit.Test

/** The deposit amount step rests on these bounds: what is too large, too small or fine. */
class AmountStateTest {

    @Test
    fun amountsAreCheckedAgainstBothBounds() {
        val state = AmountState(min = 10.0, max = 1000.0)
        assertEquals(ValidationResult.TooLarge, state.validate(1000.5))
        assertEquals(ValidationResult.TooSmall, state.validate(9L))
        // Both bounds count as inside: 10 equals min and 1000.0 equals max. Int, Long and Double
        // inputs are compared the same way.
        assertEquals(ValidationResult.Idle, state.validate(10))
        assertEquals(ValidationResult.Idle, state.validate(1000.0))
        assertEquals(ValidationResult.Idle, state.validate(null))
    }

    @Test
    fun aMissingBoundChecksNothingOnItsSide() {
        // With no min, 0 passes; with no max, even Long.MAX_VALUE passes.
        assertEquals(ValidationResult.Idle, AmountState(max = 50.0).validate(0))
        assertEquals(ValidationResult.Idle, AmountState(min = 5.0).validate(Long.MAX_VALUE))
    }
}
