package app.payments

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.view.children
import app.deposit3.DepositBankDetailsFragment
import app.dialogs.PaymentProofExampleDialog
import app.dialogs.PaymentProofReminderDialog
import app.ui.binding.PhotoViewBinding
import com.lanrevex.R
import com.lanrevex.customs.ToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import com.lanrevex.screens.AppActivityImpl
import verification.VerificationDocumentsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInApp
import testsupport.openDepositMethod
import testsupport.showing
import testsupport.shown
import testsupport.shows
import testsupport.tap
import testsupport.tapBarButton
import testsupport.drawFrames

/** Jobs 56 and 57: the deposit screen lists the payment methods for the selected account; their forms send deposits. */
@RunWith(RobolectricTestRunner::class)
class DepositMethodsTest {

    @get:Rule
    val app = StandInApp()

    /** The side menu's deposit for the account the start picked. */
    private fun openDeposit(main: AppActivityImpl): AbstractPaymentsBankFragment {
        assertTrue(app.idleUntil { main.viewModel.getTradingAccount() != null })
        main.selectMenuItem(R.id.nav_deposit)
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is AbstractPaymentsBankFragment })
        return main.supportFragmentManager.findFragmentById(R.id.container) as AbstractPaymentsBankFragment
    }

    /** Under the bar's title, every method is drawn in a row of its own height, whole on a phone's screen under the notice, and a finger on one opens its form; after Back from it the bar's drawer button opens the side menu. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theDepositScreenListsThePaymentMethods() {
        app.signedIn()
        val main = app.start()
        val deposit = openDeposit(main)
        assertEquals(main.viewModel.getTradingAccount()!!.accountNumber, deposit.accountNumber)
        val list = deposit.binding.paymentsList
        assertTrue(app.idleUntil { list.childCount == 3 && deposit.binding.paymentListInfo.root.isShown })
        // The bar reads the screen's title
        assertEquals(main.getString(R.string.deposit_payments_title), main.findViewById<ToolbarLayout>(R.id.toolbar_layout).binding.rootToolbar.title.toString())
        val rows = list.children.toList()
        assertEquals(listOf("Bank card", "Bank transfer", "Crypto"), rows.map { it.findViewById<TextView>(R.id.overlay_text).text.toString() })
        rows.forEach { row ->
            assertTrue(row.height in 1 until list.height / 2)
            assertEquals(row.height, Rect().also { row.getGlobalVisibleRect(it) }.height())
        }
        tap(rows[1], "Bank transfer")
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is DepositBankDetailsFragment })
        // Back: the methods again, a root screen, whose drawer button a finger taps to slide the side menu open (each frame drawn)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is AbstractPaymentsBankFragment })
        tapBarButton(main)
        val drawer = main.binding.drawerLayout
        drawFrames(main)
        assertTrue("the side menu is shut (lock mode ${drawer.getDrawerLockMode(GravityCompat.START)}, finishing ${main.isFinishing})", drawer.isDrawerOpen(GravityCompat.START))
    }

    /** Job 56: above the methods an unverified user is asked to verify; the notice's button opens the verification documents. */
    @Test
    fun anUnverifiedUserIsAskedToVerify() {
        app.signedIn()
        val main = app.start()
        val notice = openDeposit(main).binding.paymentListInfo
        assertTrue(app.idleUntil { notice.root.isShown && notice.actionButton.isShown })
        assertEquals("Verify your profile", notice.titleText.text.toString())
        tap(notice.actionButton, "Get verified")
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is VerificationDocumentsFragment })
    }

    /** Job 57: a card deposit under the shown minimum is refused; the form sends the currency it shows. */
    @Test
    fun aCardDepositUnderTheMinimumIsRefused() {
        app.signedIn()
        val main = app.start()
        val form = app.openDepositMethod(main, "Bank card") as DepositBankDetailsFragment
        assertEquals("USD", form.router.attributes["currency"])
        val submit = form.requireView().findViewById<View>(R.id.submit_button)
        form.binding.emailInput.setText("4")
        submit.performClick()
        assertTrue(app.idleUntil { submit.isClickable })
        assertTrue(app.backend.payments.isEmpty())
        form.binding.emailInput.setText("10")
        submit.performClick()
        assertTrue(app.idleUntil { app.backend.payments.size == 1 })
    }

    /** Jobs 57, 62 and 63: a bank transfer shows the beneficiary's details for its transfer type, asks for the payment proof it requires (with an example of one), and sends the deposit. */
    @Test
    fun aBankTransferShowsItsDetailsAndSendsTheDeposit() {
        val user = app.signedIn()
        val main = app.start()
        val form = app.openDepositMethod(main, "Bank transfer") as DepositBankDetailsFragment
        val account = main.viewModel.getTradingAccount()!!.accountNumber
        assertTrue(form.requireView().shows("Online transfer"))
        assertTrue(app.idleUntil { form.requireView().shows("D-${user.id}-$account") })
        form.binding.emailInput.setText("50")
        form.requireView().findViewById<View>(R.id.submit_button).performClick()
        // The sender's form for the transfer; Next asks for the proof, which this method requires (no skipping it).
        assertTrue(app.idleUntil { form.requireView().shows(main.getString(R.string.label_continue)) })
        // The sender's fields and the transfer's type, beneficiary bank and payment date say what they hold, across the form.
        val senderAccount = form.requireView().findViewById<TextInputLayout>(R.id.til_sender_account)
        assertTrue(app.idleUntil { senderAccount.width > 0 })
        assertEquals(main.getString(R.string.deposit_your_bank_account_number), senderAccount.hint)
        val bankForm = form.requireView().findViewById<ViewGroup>(R.id.frame)
        fun fields(v: View): List<TextInputLayout> = if (v is TextInputLayout) listOf(v) else (v as? ViewGroup)?.children?.flatMap { fields(it) }?.toList().orEmpty()
        val captions = listOf(R.string.money_transfer_type_label, R.string.money_request_beneficiary_bank, R.string.payment_date_made_on, R.string.deposit_your_bank_account_number).map { main.getString(it) }
        val captioned = captions.map { caption -> fields(bankForm).singleOrNull { it.hint == caption && it.isShown } }
        captioned.forEach { assertEquals(form.binding.emailInput.width.toDouble(), it?.width?.toDouble() ?: 0.0, 60.0) }
        assertEquals("Online transfer", captioned[0]!!.editText!!.text.toString())
        // No control on the form without words (a lone box), and Continue below the fields it sends.
        fun controls(v: View): List<View> = if (!v.isShown) emptyList() else listOfNotNull(v.takeIf { it.isClickable && (it is TextView || it is ImageView) }) + (v as? ViewGroup)?.children?.flatMap { controls(it) }?.toList().orEmpty()
        assertEquals(emptyList<View>(), controls(bankForm).filter { (it as? TextView)?.let { t -> t.text.isNullOrEmpty() && t.hint.isNullOrEmpty() } ?: it.contentDescription.isNullOrEmpty() })
        val next = bankForm.showing(main.getString(R.string.label_continue))!!
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        assertTrue(top(next) >= top(senderAccount) + senderAccount.height)
        tap(next, main.getString(R.string.label_continue))
        assertTrue(app.idleUntil { main.shown<PaymentProofReminderDialog>() != null })
        val reminder = main.shown<PaymentProofReminderDialog>()!!.requireView()
        assertEquals(View.GONE, reminder.findViewById<View>(R.id.skip_button).visibility)
        // Its example fills a page under a close button that says what it does, and closes by it.
        tap(reminder.findViewById(R.id.example_button), main.getString(R.string.payment_proof_example))
        assertTrue(app.idleUntil { main.shown<PaymentProofExampleDialog>()?.view?.isLaidOut == true })
        val example = PhotoViewBinding.bind(main.shown<PaymentProofExampleDialog>()!!.requireView())
        assertTrue(example.photoView.width > main.window.decorView.width / 2 && example.photoView.top >= example.imageButton.bottom)
        assertEquals(main.getString(R.string.close), example.imageButton.contentDescription)
        example.imageButton.performClick()
        assertTrue(app.idleUntil { main.shown<PaymentProofExampleDialog>() == null })
        reminder.findViewById<View>(R.id.upload_button).performClick()
        assertTrue(app.idleUntil { app.backend.payments.size == 1 })
        // The sender's bank is the first the method lists, unless picked
        assertEquals(Triple(account, "bank_transfer", "Harbour Savings Bank"), app.backend.payments.single().let { Triple(it.accountNumber, it.paymentMethod, it.fromBank) })
    }
}
