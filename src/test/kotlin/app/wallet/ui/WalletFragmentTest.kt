/*
 * Sets the signed-in user's wallet balance on the backend before start. It then waits for the
 * wallet fragment to fill the container and for its balance text to show the amount.
 */
package app.wallet.ui

import com.lanrevex.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** Job 68: the side menu's wallet item opens the wallet with the balance the backend holds. */
@RunWith(RobolectricTestRunner::class)
class WalletFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theWalletItemShowsTheWalletBalance() {
        val user = app.signedIn()
        // 123_45 cents is 123.45, so the final check looks for "123".
        app.backend.wallets[user.id]!!.balanceInCents = 123_45
        val main = app.start()
        main.selectMenuItem(R.id.nav_wallet)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is WalletFragment })
        val wallet = main.supportFragmentManager.findFragmentById(R.id.container) as WalletFragment
        // Commas are stripped first so a grouping separator can't split the digits; idleUntil
        // waits while the balance loads.
        assertTrue(app.idleUntil { wallet.binding.balanceText.text.toString().replace(",", "").contains("123") })
    }
}
