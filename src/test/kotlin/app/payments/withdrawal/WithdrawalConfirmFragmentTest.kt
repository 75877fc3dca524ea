package app.payments.withdrawal

import accounts.AbstractAccountsSingleListFragment
import accounts.AccountPageType
import account.campaign.AccountActionFragment
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.payments.AbstractPaymentsBankFragment
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandInApp
import testsupport.clickPaymentMethod
import testsupport.showing

/** Job 66: the real account's page withdraws to a card: the form, its confirmation, and the request the backend keeps pending. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalConfirmFragmentTest {

    @get:Rule
    val app = StandInApp()

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun aCardWithdrawalIsRequestedFromTheRealAccount() {
        val user = app.signedIn()
        val real = app.backend.accountsOf(user).first { !it.isDemo }.apply { balanceInCents = 200_00 }
        val main = app.start()
        main.selectMenuItem(R.id.menu_accounts)
        fun list() = all(main.supportFragmentManager).filterIsInstance<AbstractAccountsSingleListFragment>()
            .firstOrNull { it.view != null && it.accountPageType == AccountPageType.REAL }?.binding?.accountRecyclerView
        assertTrue(app.idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 })
        list()!!.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(app.idleUntil { all(main.supportFragmentManager).any { it is AccountActionFragment && it.view != null } })
        (all(main.supportFragmentManager).first { it is AccountActionFragment && it.view != null } as AccountActionFragment).binding.withdrawButton.performClick()
        assertTrue(app.idleUntil { all(main.supportFragmentManager).any { it is AbstractPaymentsBankFragment && it.view != null } })
        val methods = all(main.supportFragmentManager).first { it is AbstractPaymentsBankFragment && it.view != null } as AbstractPaymentsBankFragment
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
    }
}
