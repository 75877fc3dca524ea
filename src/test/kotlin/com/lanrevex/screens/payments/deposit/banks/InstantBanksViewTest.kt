package com.lanrevex.screens.payments.deposit.banks

import android.view.View
import app.deposit3.DepositBankDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.Ids
import testsupport.StandInApp
import testsupport.openDepositMethod
import testsupport.payByCard
import testsupport.tap

/** Job 57: the card method's form sends the deposit request for the real account, which then waits for the payment page; an amount the server refuses shows its message on the form. */
@RunWith(RobolectricTestRunner::class)
class InstantBanksViewTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theCardFormSendsTheDepositRequest() {
        val user = app.signedIn()
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        val main = app.start()
        app.payByCard(main)
        val request = app.backend.payments.single()
        assertEquals(real.number to 50_00L, request.accountNumber to request.amountInCents)
        assertEquals("card" to "pending", request.paymentMethod to request.status)
    }

    @Test
    fun anAmountOutOfRangeShowsTheServersMessage() {
        app.signedIn().countryCode = "MY" // a country whose deposits go through online banking's checkout
        val main = app.start()
        val form = app.openDepositMethod(main, "Online banking") as DepositBankDetailsFragment
        form.binding.emailInput.setText("5")
        tap(form.requireView().findViewById<View>(Ids.X2), "Continue")
        assertTrue(app.idleUntil { form.fieldLayout?.error?.toString() == "Deposit from 10 to 10000" })
        assertTrue(app.backend.payments.isEmpty())
    }
}
