/*
 * Checks the three ways an error code becomes text: the top-level function, the Context extension
 * and the ErrorMessages object.
 */
package app.util2

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorMessagesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun platformCodesHaveTheirTextsAndOthersTheDefaultWithTheCode() {
        // Code -1 is compared with its string resource rather than a literal.
        assertEquals(context.getString(com.lanrevex.R.string.error_message_code_1), getErrorMessage(context, -1))
        assertEquals("You can have at most 10 price alerts.", getErrorMessage(context, 16))
        assertEquals("There is not enough money.", context.getErrorMessage(134))
        // A code with no text of its own falls back to a generic message with the code appended,
        // here 42.
        assertEquals("Something went wrong. Error code= 42", ErrorMessages.getErrorMessage(context, 42))
    }
}
