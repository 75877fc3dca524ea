package app.deposit3

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.payments.AbstractPaymentsBankFragment
import app.resources2.ResourceIds
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.openDepositMethod
import testsupport.shows
import testsupport.tap
import testsupport.tapBarButton

/** Job 59: the crypto method shows the deposit address that the backend keeps for the real account, its Pay opens the payment link, and its arrow leads back to the methods. */
@RunWith(RobolectricTestRunner::class)
class DepositCryptoCurrencyFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theCryptoMethodShowsTheAccountsAddress() {
        val user = app.signedIn()
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        val main = app.start()
        val crypto = app.openDepositMethod(main, "Crypto")
        assertTrue(crypto is DepositCryptoCurrencyFragment)
        assertTrue(app.idleUntil { app.backend.cryptoAddresses.isNotEmpty() })
        val address = app.backend.cryptoAddress(user, real.address, "USD")
        assertTrue(app.idleUntil { crypto.requireView().shows(address) })
        // A finger closes the notices' dialog with its OK, then taps Pay: a wallet app is asked to pay the address.
        tap((main.supportFragmentManager.findFragmentByTag("DepositNotificationDialog") as DialogFragment).dialog!!.findViewById(ResourceIds.cardActionButton), "OK")
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentByTag("DepositNotificationDialog") == null })
        // Its OK's callback reveals the page's header, titled for the notices
        assertTrue(app.idleUntil { crypto.requireView().findViewById<View>(R.id.deposit_header).shows(crypto.getString(R.string.money_deposit_notifications_title)) })
        tap(crypto.requireView().findViewById<View>(ResourceIds.deposit_button), "Pay")
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "usd:$address?amount=10", opened.action to opened.dataString)
        // The bar's back arrow, tapped by finger, shows the deposit methods again, the page gone from the window
        val page = crypto.requireView()
        tapBarButton(main)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = main.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue("$shown shows after the arrow", shown is AbstractPaymentsBankFragment)
        assertFalse("the page stays on the window", page.isAttachedToWindow)
    }
}
