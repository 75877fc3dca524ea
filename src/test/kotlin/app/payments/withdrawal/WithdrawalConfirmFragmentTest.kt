package app.payments.withdrawal

import android.view.View
import android.widget.EditText
import app.payments.AbstractPaymentsBankFragment
import app.payments.history.TransactionHistoryFragment
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.listed
import testsupport.openRealAccountCard
import testsupport.shown
import testsupport.clickPaymentMethod
import testsupport.showing

/** Job 66: the real account's page withdraws to a card: the form, its confirmation, the request the backend keeps pending, and the history that lists it. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalConfirmFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aCardWithdrawalIsRequestedFromTheRealAccount() {
        val user = app.signedIn()
        val real = app.backend.accountsOf(user).first { !it.isDemo }.apply { balanceInCents = 200_00 }
        val main = app.start()
        app.openRealAccountCard(main).binding.withdrawButton.performClick()
        assertTrue(app.idleUntil { main.shown<AbstractPaymentsBankFragment>() != null })
        val methods = main.shown<AbstractPaymentsBankFragment>()!!
        val form = app.clickPaymentMethod(main, methods, "Bank card").requireView()
        assertTrue(app.idleUntil { form.findViewWithTag<EditText>("teamount") != null })
        form.findViewWithTag<EditText>("teamount").setText("50")
        form.findViewWithTag<EditText>("tecardNumber").setText("4000123412341234")
        form.showing(main.getString(R.string.label_continue))!!.performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is WithdrawalConfirmFragment })
        main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<View>(R.id.action_button).performClick()
        assertTrue(app.idleUntil { app.backend.payments.isNotEmpty() })
        val request = app.backend.payments.single()
        assertEquals(listOf("withdraw", "pending", real.number, 50_00L), listOf(request.type, request.status, request.accountNumber, request.amountInCents))
        // The confirmation gives way to the transactions history, which lists the request
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container).let { it is TransactionHistoryFragment && listed(it.view) > 0 } })
    }
}
