package app.deposit2

import app.prefs.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.openDepositMethod

/**
 * Job 58: for a user the backend puts on the stepped flow, a method opens the deposit wizard on its amount step.
 */
@RunWith(RobolectricTestRunner::class)
class SteppedDepositFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theCardOpensTheWizardOnItsAmountStep() {
        app.signedIn().countryCode = "TH"
        val main = app.start()
        assertTrue(app.idleUntil { UserPreferences.getSteppedDepositFlowSupported() })
        val wizard = app.openDepositMethod(main, "Bank card") as SteppedDepositFragment
        assertTrue(app.idleUntil { wizard.viewModel.steps.isNotEmpty() })
        assertEquals(wizard.viewModel.stepper.currencyStep, wizard.viewModel.steps[wizard.viewModel.progress.value])
    }
}
