/*
 * Checks two pieces of the deposit form. A DepositStep built from the given inputs takes server
 * input errors keyed by request key, marks the matching field and then fails validation.
 * BankSearchInput filters its options by name and selects an option only on an exact match.
 */
package app.bonuses4

import app.deposit.steps.StepData
import app.form.decoration.TextFieldState
import app.form.input.BankItem
import app.form.input.BankSearchInput
import app.form.input.DateInput
import app.form.input.DetailsField
import com.lanrevex.network.api.models.deposit.response.ServerValidationResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DepositStepTest {

    /**
     * The anonymous step supplies only fields, empty data and an analytics name, so validate and
     * applyServerErrors are DepositStep's own.
     */
    private fun stepOf(vararg inputs: DetailsField<out Any>) = object : DepositStep<StepData.EmptyStepData> {
        override val fields: List<DetailsField<out Any>> = inputs.toList()
        override val data = StepData.EmptyStepData
        override val analyticsName = "test"
    }

    @Test
    fun serverInputErrorsMarkTheirFieldAndStopValidation() = runBlocking {
        val decoration = TextFieldState.create()
        val step = stepOf(DateInput(initialTimeInMillis = 0L, decoration = decoration, requestKey = "paymentDate"))
        assertTrue(step.validate())

        // The key "unknown" matches no field and has to be passed over without failing.
        step.applyServerErrors(ServerValidationResult.InputErrors(mapOf("paymentDate" to "Too early", "unknown" to "x")))

        assertTrue(decoration.hasError())
        assertEquals("Too early", decoration.message.value)
        assertFalse(step.validate())
    }

    @Test
    fun bankSearchFiltersByNameAndSelectsOnlyAnExactMatch() {
        var selections = 0
        val banks = listOf(BankItem("", "Alpha Bank", "A"), BankItem("", "Beta", null))
        val input = BankSearchInput(options = banks, requestKey = "clientBank", onOptionSelected = { selections++ })

        // "BANK" finds "Alpha Bank" although the case differs; "Beta" holds no "bank" and drops
        // out.
        input.updateQuery("BANK")
        assertEquals(listOf(banks[0]), input.filteredOptions.toList())

        // A partial match selects nothing, so the callback count stays at zero.
        input.selectMatchingOption()
        assertEquals(0, selections)

        input.updateQuery("Beta")
        input.selectMatchingOption()
        assertEquals(1, selections)
        // asPair gives the request key paired with the selected bank's name.
        assertEquals("clientBank" to "Beta", input.asPair())
    }
}
