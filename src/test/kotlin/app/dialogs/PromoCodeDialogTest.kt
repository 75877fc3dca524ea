package app.dialogs

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import server.Backend
import testsupport.StandInApp

/** Job 84: a promo code entered in the main screen's dialog is applied on the backend. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeDialogTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun aPromoCodeIsAppliedAndTheOfferShown() {
        val user = app.signedIn()
        val main = app.startAtHome()
        main.handleDialogLink("/dialog_promo_code/") // the in-app link that opens the dialog
        app.idleUntil { main.supportFragmentManager.findFragmentByTag("promo_code_dialog") != null }
        val dialog = (main.supportFragmentManager.findFragmentByTag("promo_code_dialog") as PromoCodeDialog).dialog!!
        dialog.findViewById<EditText>(R.id.promo_code_text).setText(Backend.PROMO_DEPOSIT_BONUS)
        dialog.findViewById<View>(R.id.submit).performClick()
        assertTrue(app.idleUntil { dialog.findViewById<View>(R.id.promo_success_text).visibility == View.VISIBLE })
        assertEquals(setOf(Backend.PROMO_DEPOSIT_BONUS), user.appliedPromoCodes)
    }
}
