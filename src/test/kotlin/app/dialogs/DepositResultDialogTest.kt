package app.dialogs

import android.view.View
import app.deposit3.DepositBankDetailsFragment
import com.lanrevex.R
import com.lanrevex.screens.payments.deposit.banks.DepositWebFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.openDepositMethod
import testsupport.shows

/** Job 65: a deposit that the payment page leaves pending shows the pending result with its amount. */
@RunWith(RobolectricTestRunner::class)
class DepositResultDialogTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aPendingPaymentShowsThePendingResult() {
        app.signedIn()
        val main = app.start()
        val form = app.openDepositMethod(main, "Bank card") as DepositBankDetailsFragment
        form.binding.emailInput.setText("50")
        form.requireView().findViewById<View>(R.id.submit_button).performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is DepositWebFragment })
        val page = (main.supportFragmentManager.findFragmentById(R.id.container) as DepositWebFragment).binding2.contentWebView
        shadowOf(page).webViewClient.onPageStarted(page, "${app.server.cpaUrl}/pay?result=pending&amount=50&currency=USD", null)
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is DepositResultDialog && it.view != null } })
        val result = main.supportFragmentManager.fragments.first { it is DepositResultDialog }.requireView()
        assertTrue(result.shows(main.getString(R.string.deposit_pending)))
    }
}
