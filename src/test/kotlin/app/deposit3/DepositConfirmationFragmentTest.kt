package app.deposit3

import android.view.View
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.Ids
import testsupport.StandInApp
import testsupport.openDepositMethod
import testsupport.shows

/** Job 63: online banking's checkout shows the transfer's details; confirming them makes the deposit. */
@RunWith(RobolectricTestRunner::class)
class DepositConfirmationFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theConfirmedCheckoutMakesTheDeposit() {
        val user = app.signedIn().apply { countryCode = "MY" }
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        val main = app.start()
        val form = app.openDepositMethod(main, "Online banking") as DepositBankDetailsFragment
        form.binding.emailInput.setText("50")
        form.requireView().findViewById<View>(Ids.X2).performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is DefaultDepositConfirmationFragment })
        val confirmation = main.supportFragmentManager.findFragmentById(R.id.container) as DefaultDepositConfirmationFragment
        assertTrue(confirmation.confirmationBinding.depositDetailsContainer.shows("50.00 USD"))
        confirmation.confirmationBinding.buttonThird.performClick()
        assertTrue(app.idleUntil { app.backend.payments.isNotEmpty() })
        assertEquals(real.number to 50_00L, app.backend.payments.single().let { it.accountNumber to it.amountInCents })
    }
}
