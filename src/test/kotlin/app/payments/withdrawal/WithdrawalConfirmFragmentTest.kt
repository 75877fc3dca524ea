package app.payments.withdrawal

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import app.payments.AbstractPaymentsBankFragment
import app.payments.history.TransactionHistoryFragment
import com.lanrevex.R
import com.lanrevex.screens.AppActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandInApp
import testsupport.listed
import testsupport.openRealAccountCard
import testsupport.shown
import testsupport.clickPaymentMethod
import testsupport.field
import testsupport.fingerTap
import testsupport.showing
import testsupport.signedInWithTakenBonus
import testsupport.tap

/** Job 66: the real account's page withdraws to a card: the form, its confirmation, the request the backend keeps pending, and the history that lists it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class WithdrawalConfirmFragmentTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aCardWithdrawalIsRequestedFromTheRealAccount() {
        val user = app.signedIn()
        val real = app.backend.accountsOf(user).first { !it.isDemo }.apply { balanceInCents = 200_00 }
        val main = app.start()
        val screen = confirmation(main)
        // Each row reads its caption, then its value apart from it; the button comes below them
        assertEquals(listOf("50.00 USD", "~ 50.00 USD", "Bank card", "4000123412341234"), listOf("Amount", "You get", "Payment method", "Card number").map { beside(screen, it) })
        assertTrue(beside(screen, "Date").matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        val confirm = screen.showing("Confirm withdrawal")!!
        assertTrue(top(confirm) >= top(screen.showing("Card number")!!) + screen.showing("Card number")!!.height)
        tap(confirm, "Confirm withdrawal")
        assertTrue(app.idleUntil { app.backend.payments.isNotEmpty() })
        val request = app.backend.payments.single()
        assertEquals(listOf("withdraw", "pending", real.number, 50_00L), listOf(request.type, request.status, request.accountNumber, request.amountInCents))
        // The confirmation gives way to the transactions history, which lists the request; Back brings none of the pages it was sent through over it
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container).let { it is TransactionHistoryFragment && listed(it.view) > 0 } })
        back(main)
        assertEquals(listOf<Any>(), main.supportFragmentManager.fragments.filter { it is AbstractPaymentsBankFragment || it is WithdrawalDetailsFragment || it is WithdrawalConfirmFragment })
    }

    @Test
    fun aWithdrawalThatCancelsABonusWaitsForTheAgreement() {
        app.signedInWithTakenBonus()
        val screen = confirmation(app.start())
        // The bonus the withdrawal cancels, its total, and the box that agrees to it, above the button
        assertEquals("20.00 USD", beside(screen, "Total"))
        val agree = screen.showing("I agree that these bonuses are cancelled") as CheckBox
        val confirm = screen.showing("Confirm withdrawal")!!
        assertTrue(top(confirm) >= top(agree) + agree.height)
        assertFalse(confirm.isEnabled)
        tap(agree, "I agree that these bonuses are cancelled")
        assertTrue(agree.isChecked && confirm.isEnabled)
        tap(confirm, "Confirm withdrawal")
        assertTrue(app.idleUntil { app.backend.payments.isNotEmpty() && app.backend.takenBonuses.single().canceled })
    }

    /** A withdrawal the backend refuses (the balance spent meanwhile) leaves Confirm enabled, to try again. */
    @Test
    fun aRefusedWithdrawalCanBeConfirmedAgain() {
        val real = app.backend.accountsOf(app.signedIn()).first { !it.isDemo }.apply { balanceInCents = 200_00 }
        val confirm = confirmation(app.start()).showing("Confirm withdrawal")!!
        real.balanceInCents = 0
        tap(confirm, "Confirm withdrawal")
        assertFalse(confirm.isEnabled)
        assertTrue("Confirm stays disabled after the refusal", app.idleUntil { confirm.isEnabled })
        assertTrue(app.backend.payments.isEmpty())
    }

    /** The confirmation and the form opened from the methods have the bar's back arrow, and Back returns through them to the methods. */
    @Test
    fun backLeavesTheFormForTheMethods() {
        app.backend.accountsOf(app.signedIn()).first { !it.isDemo }.balanceInCents = 200_00
        val main = app.start()
        val (methods, form) = form(main)
        val screen = confirmation(main, form)
        assertTrue("the bar shows no back arrow", main.toolbarLayout.isNavEnabled())
        // Back, pressed and let go, shows the form again, then the methods, and nothing of the pages left stays on the window
        back(main)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is WithdrawalDetailsFragment)
        assertFalse("the confirmation stays on the window", screen.isAttachedToWindow)
        assertTrue("the bar shows no back arrow", main.toolbarLayout.isNavEnabled())
        // The form reads its own title again, and its fields, drawn anew, show what Continue sends: what the next confirmation reads
        assertEquals(main.getString(R.string.withdrawal_payments_title), main.toolbarLayout.binding.rootToolbar.title.toString())
        val again = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        assertTrue(app.idleUntil { again.findViewWithTag<EditText>("tecardNumber")?.isShown == true })
        val (amount, card) = listOf("Amount", "Card number").map { field(again, it).text.toString() }
        val next = continued(main, again)
        assertEquals(listOf(amount.toDoubleOrNull()?.let { "%.2f USD".format(it) }, card), listOf("Amount", "Card number").map { beside(next, it) })
        back(main)
        val shownForm = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        back(main)
        assertEquals(methods, main.supportFragmentManager.findFragmentById(R.id.container))
        assertFalse("the form stays on the window", shownForm.isAttachedToWindow)
        assertTrue(app.idleUntil { methods.view?.showing("Bank card")?.isShown == true })
    }

    /** Back, pressed and let go. */
    private fun back(main: AppActivityImpl) {
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { main.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The account card's Withdraw, then Bank card: the methods and the form's view, once it has its fields. */
    private fun form(main: AppActivityImpl): Pair<AbstractPaymentsBankFragment, View> {
        tap(app.openRealAccountCard(main).binding.withdrawButton, "Withdraw")
        assertTrue(app.idleUntil { main.shown<AbstractPaymentsBankFragment>() != null })
        val methods = main.shown<AbstractPaymentsBankFragment>()!!
        val form = app.clickPaymentMethod(main, methods, "Bank card").requireView()
        assertTrue(app.idleUntil { form.findViewWithTag<EditText>("tecardNumber")?.isShown == true })
        return methods to form
    }

    /** The withdrawal form sent for 50 to a card: the confirmation's view, once drawn. */
    private fun confirmation(main: AppActivityImpl, form: View = form(main).second): View {
        form.findViewWithTag<EditText>("teamount").setText("50")
        form.findViewWithTag<EditText>("tecardNumber").setText("4000123412341234")
        return continued(main, form)
    }

    /** Continue on the form, tapped: the confirmation's view, once drawn. */
    private fun continued(main: AppActivityImpl, form: View): View {
        fingerTap(form.showing(main.getString(R.string.label_continue))!!)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is WithdrawalConfirmFragment })
        val screen = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        assertTrue(app.idleUntil { screen.isShown && screen.findViewById<View>(R.id.action_button).width > 0 })
        return screen
    }

    private fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]

    /** The value on the caption's row, as a user reads it: both shown on one line, the caption's words ending 8 dp or more before the value's begin. */
    private fun beside(screen: View, caption: String): String {
        val label = screen.showing(caption) as TextView
        val value = (label.parent as ViewGroup).children.filterIsInstance<TextView>().single { it !== label }
        val (l, v) = listOf(label, value).map { IntArray(2).also(it::getLocationInWindow).let { at -> at[0] + it.totalPaddingLeft + it.layout.getLineLeft(0) to at[0] + it.totalPaddingLeft + it.layout.getLineRight(0) } }
        assertTrue("$caption | ${value.text}", label.isShown && value.isShown && l.second + 8 * label.resources.displayMetrics.density <= v.first && Math.abs(top(label) - top(value)) < label.height)
        return value.text.toString()
    }
}
