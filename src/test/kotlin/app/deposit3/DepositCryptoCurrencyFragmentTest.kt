package app.deposit3

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.openDepositMethod
import testsupport.shows

/** Job 59: the crypto method shows the deposit address that the backend keeps for the real account. */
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
    }
}
