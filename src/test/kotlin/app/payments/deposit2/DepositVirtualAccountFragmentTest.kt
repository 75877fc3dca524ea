package app.payments.deposit2

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.openDepositMethod

/** Job 60: where banks issue virtual accounts, the method shows the bank account that takes transfers for the real account. */
@RunWith(RobolectricTestRunner::class)
class DepositVirtualAccountFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theVirtualAccountMethodShowsTheBankAccount() {
        val user = app.signedIn().apply { countryCode = "ID" }
        val real = app.backend.accountsOf(user).first { !it.isDemo }
        val main = app.start()
        val screen = app.openDepositMethod(main, "Virtual account") as DepositVirtualAccountFragment
        // The details arrive asynchronously, so the test waits until the field list is set before
        // it reads it with !!.
        assertTrue(app.idleUntil { screen.viewModel.detailsFields.value != null })
        val number = app.backend.virtualAccount(user, real.address).number
        assertTrue(screen.viewModel.detailsFields.value!!.items.any { it.value == number })
    }
}
