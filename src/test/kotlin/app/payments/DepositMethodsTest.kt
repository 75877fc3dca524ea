package app.payments

import app.util2.TransactionType
import com.lanrevex.R
import com.lanrevex.network.api.models.trading_account.TradingAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp

/** Job 56: the deposit screen lists the payment methods for the selected account. */
@RunWith(RobolectricTestRunner::class)
class DepositMethodsTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theDepositScreenListsThePaymentMethods() {
        val user = app.signedIn()
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        val main = app.start()
        // The signed-in start does not load the accounts yet: the deposit opens for the real account, as openDepositFragment does.
        main.showScreen(AbstractPaymentsBankFragment.newInstance(TradingAccount().copy(currency = "USD", accountNumber = real.number, label = "Real", serverLabel = "real"), TransactionType.Deposit))
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is AbstractPaymentsBankFragment })
        val deposit = main.supportFragmentManager.findFragmentById(R.id.container) as AbstractPaymentsBankFragment
        assertEquals(real.number, deposit.accountNumber)
        assertTrue(app.idleUntil { deposit.adapters.itemCount == 3 })
        assertNotNull(deposit.adapters.findPaymentBySlug("card"))
    }
}
