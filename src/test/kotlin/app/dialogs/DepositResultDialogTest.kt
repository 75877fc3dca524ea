/*
 * The card payment page's web view client is given a page start on the payment server's URL
 * carrying result=pending, amount=50 and currency=USD. A DepositResultDialog with a view must then
 * appear and show the pending text.
 */
package app.dialogs

import com.lanrevex.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.payByCard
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
        val page = app.payByCard(main).binding2.contentWebView
        // Calling onPageStarted directly makes the client react to the URL without any page
        // loading.
        shadowOf(page).webViewClient.onPageStarted(page, "${app.server.cpaUrl}/pay?result=pending&amount=50&currency=USD", null)
        assertTrue(app.idleUntil { main.supportFragmentManager.fragments.any { it is DepositResultDialog && it.view != null } })
        val result = main.supportFragmentManager.fragments.first { it is DepositResultDialog }.requireView()
        assertTrue(result.shows(main.getString(R.string.deposit_pending)))
    }
}
