package com.lanrevex.screens.payments.deposit.banks

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.deposit3.DepositBankDetailsFragment
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.payByCard

/**
 * Job 61: the payment page of a card deposit. No provider page loads here: the test hands the web
 * screen the address the provider returns to, as its redirect would.
 */
@RunWith(RobolectricTestRunner::class)
class DepositWebFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aFailedPaymentReturnsToTheForm() {
        app.signedIn()
        val main = app.start()
        val page = app.payByCard(main).binding2.contentWebView
        // The provider's page takes the whole screen under the bar (read from the layout: Robolectric's WebView measures nothing)
        assertEquals(MATCH_PARENT to MATCH_PARENT, page.layoutParams.width to page.layoutParams.height)
        shadowOf(page).webViewClient.onPageStarted(page, "${app.server.cpaUrl}/pay?result=fail&amount=50&currency=USD", null)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is DepositBankDetailsFragment })
    }
}
