package app.deposit2

import app.analytics.AnalyticsListener
import app.analytics.events.DepositStepChangedEvent
import app.bonuses4.BonusesStep
import app.prefs.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.Backend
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

    /** Job 58: NEXT STEP leads through the wizard's steps and, on the last one, stays there with the screen ready. */
    @Test
    fun nextStepStopsOnTheLastStep() {
        app.signedIn().countryCode = "TH"
        val main = app.start()
        assertTrue(app.idleUntil { UserPreferences.getSteppedDepositFlowSupported() })
        val model = (app.openDepositMethod(main, "Bank card") as SteppedDepositFragment).viewModel
        assertTrue(app.idleUntil { model.steps.isNotEmpty() })
        model.stepper.currencyStep!!.amountField.setText("50")
        val last = model.steps.lastIndex
        (1..last).forEach { step ->
            model.retryPayment()
            assertTrue(app.idleUntil { model.progress.value == step && !model.loading.value })
        }
        // Once more on the last step: a second later it is still shown, and nothing is loading.
        model.retryPayment()
        val settled = System.currentTimeMillis() + 1_000
        app.idleUntil { System.currentTimeMillis() > settled }
        assertEquals(last, model.progress.value)
        assertFalse(model.loading.value)
    }

    /** Job 58: with a deposit bonus on offer, NEXT STEP onto the bonus step reports that move once. */
    @Test
    fun theMoveOntoTheBonusStepIsReportedOnce() {
        val user = app.signedIn().apply { countryCode = "TH" }
        app.backend.applyPromoCode(user, Backend.PROMO_DEPOSIT_BONUS)
        val main = app.start()
        assertTrue(app.idleUntil { UserPreferences.getSteppedDepositFlowSupported() })
        val moves = mutableListOf<DepositStepChangedEvent>()
        GlobalContext.get().declare(AnalyticsListener { if (it is DepositStepChangedEvent) moves += it })
        val model = (app.openDepositMethod(main, "Bank card") as SteppedDepositFragment).viewModel
        assertTrue(app.idleUntil { model.steps.any { it is BonusesStep } })
        model.stepper.currencyStep!!.amountField.setText("50")
        val bonus = model.steps.indexOfFirst { it is BonusesStep }
        (1..bonus).forEach { step ->
            model.retryPayment()
            assertTrue(app.idleUntil { model.progress.value == step && !model.loading.value })
        }
        app.idleUntil(seconds = 1) { false }
        assertEquals(bonus, moves.size)
    }
}
