/*
 * A Malaysian user pays by bank and reaches the confirmation, whose details must show 50.00 USD.
 * The third button confirms it, and the backend must then hold exactly one payment of 5000 cents
 * on the user's first non-demo account.
 */
package app.deposit3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.payByBank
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
        val confirmation = app.payByBank(main)
        assertTrue(confirmation.confirmationBinding.depositDetailsContainer.shows("50.00 USD"))
        confirmation.confirmationBinding.buttonThird.performClick()
        // The click's effect arrives later, so the test idles until the backend has a payment.
        assertTrue(app.idleUntil { app.backend.payments.isNotEmpty() })
        assertEquals(real.number to 50_00L, app.backend.payments.single().let { it.accountNumber to it.amountInCents })
    }
}
