package com.lanrevex.screens.payments.deposit.banks

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.payByCard

/** Job 57: the card method's form sends the deposit request for the real account, which then waits for the payment page. */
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
}
