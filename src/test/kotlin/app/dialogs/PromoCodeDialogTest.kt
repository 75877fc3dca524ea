package app.dialogs

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import server.Backend
import testsupport.StandInApp

/** Job 84: a promo code entered in the main screen's dialog is applied on the backend; one the backend refuses shows its error. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeDialogTest {

    @get:Rule
    val app = StandInApp()

    /** The dialog the in-app link opens, with [code] entered and submitted. */
    private fun submit(code: String): Dialog {
        val main = app.startAtHome()
        main.handleDialogLink("/dialog_promo_code/") // the in-app link that opens the dialog
        app.idleUntil { main.supportFragmentManager.findFragmentByTag("promo_code_dialog") != null }
        val dialog = (main.supportFragmentManager.findFragmentByTag("promo_code_dialog") as PromoCodeDialog).dialog!!
        dialog.findViewById<EditText>(R.id.promo_code_text).setText(code)
        dialog.findViewById<View>(R.id.submit).performClick()
        return dialog
    }

    @Test
    fun aPromoCodeIsAppliedAndTheOfferShown() {
        val user = app.signedIn()
        val dialog = submit(Backend.PROMO_DEPOSIT_BONUS)
        assertTrue(app.idleUntil { dialog.findViewById<View>(R.id.promo_success_text).visibility == View.VISIBLE })
        assertEquals(setOf(Backend.PROMO_DEPOSIT_BONUS), user.appliedPromoCodes)
    }

    @Test
    fun anUnknownCodeShowsTheBackendsErrorAndNoOffer() {
        val user = app.signedIn()
        val dialog = submit("SPRING-77")
        val layout = dialog.findViewById<TextInputLayout>(R.id.promo_code_layout)
        assertTrue(app.idleUntil { !layout.error.isNullOrEmpty() })
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.promo_success_text).visibility)
        assertTrue(user.appliedPromoCodes.isEmpty())
    }
}
