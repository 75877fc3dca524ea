/*
 * Unit test of AmountProcessor's second-failure callback, with a validator that marks amounts over
 * 100 Invalid and others Idle. It feeds amounts in sequence and checks how many results were
 * reported.
 */
package app.payments.processing

import app.deposit.validation.RegexValidator
import app.payments.validation.ValidationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Test

class AmountProcessorTest {
    private val digits = object : RegexValidator<Int>("\\d+") {
        override fun parse(text: String) = text.toInt()
    }

    @Test
    fun aFailureIsReportedWhenItRepeatsOnceUntilAValidAmountResetsIt() {
        // Unconfined runs the processing inside each process call, so the reported list can be
        // checked straight after. The Job lets the test cancel the scope at the end.
        val scope = Dispatchers.Unconfined + Job()
        val processor = AmountProcessor(scope, digits) { value ->
            if ((value?.toInt() ?: 0) > 100) ValidationResult.Invalid else ValidationResult.Idle
        }
        val reported = mutableListOf<ValidationResult>()
        processor.onSecondValidationFailed { reported.add(it) }

        processor.process(500)
        assertEquals(0, reported.size)
        processor.process(500)
        processor.process(500)
        // First 500: nothing is reported. Second 500: Invalid is reported. Third 500: nothing more
        // is added, so the list holds exactly one entry.
        assertEquals(listOf<ValidationResult>(ValidationResult.Invalid), reported)

        // 50 is not over 100, so it validates as Idle and resets the count. The two 500s that
        // follow report once more, which gives 2.
        processor.process(50)
        processor.process(500)
        processor.process(500)
        assertEquals(2, reported.size)
        scope[Job]!!.cancel()
    }
}
