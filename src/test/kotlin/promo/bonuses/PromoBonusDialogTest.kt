package promo.bonuses

import android.view.View
import app.deposit3.DepositBankDetailsFragment
import com.lanrevex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Backend
import testsupport.StandInApp
import testsupport.openDepositMethod
import testsupport.showing

/** Job 64: the deposit bonus that a promo code gave is offered on the deposit form; the one applied goes with the deposit. */
@RunWith(RobolectricTestRunner::class)
class PromoBonusDialogTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theAppliedBonusGoesWithTheDeposit() {
        val user = app.signedIn()
        app.backend.applyPromoCode(user, Backend.PROMO_DEPOSIT_BONUS)
        val main = app.start()
        val form = app.openDepositMethod(main, "Bank card") as DepositBankDetailsFragment
        assertTrue(app.idleUntil { form.requireView().showing("20% deposit bonus") != null })
        // The bonus's card takes the tap, as the user taps anywhere on it.
        generateSequence(form.requireView().showing("20% deposit bonus")) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(R.id.switch_card_layout) }.performClick()
        assertTrue(app.idleUntil { main.supportFragmentManager.findFragmentByTag("promo_bonus_dialog")?.view != null })
        main.supportFragmentManager.findFragmentByTag("promo_bonus_dialog")!!.requireView().findViewById<View>(R.id.btn_apply_bonus).performClick()
        form.binding.emailInput.setText("50")
        form.requireView().findViewById<View>(R.id.submit_button).performClick()
        assertTrue(app.idleUntil { app.backend.payments.isNotEmpty() })
        assertEquals(Backend.DEPOSIT_BONUS_SLUG, app.backend.depositBonuses[app.backend.payments.single().id])
    }
}
