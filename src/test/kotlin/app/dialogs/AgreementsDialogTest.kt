package app.dialogs

import accountcreation2.WizardAgreementFragment
import android.view.View
import app.resources2.ResourceIds2
import app.util2.AppConfig2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInApp
import testsupport.addRealAccount
import testsupport.shown

/**
 * Job 79: a South African user opening a real account reads the client agreements in the wizard
 * (each link opens its page in the agreements dialog) and opens the account once all three are accepted.
 */
@RunWith(RobolectricTestRunner::class)
class AgreementsDialogTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theWizardShowsTheCustomerAgreementAndOpensTheAccountOnceAllAreAccepted() {
        val user = app.signedIn().apply { countryCode = "ZAF" }
        val main = app.start()
        app.addRealAccount(main)
        val wizard = { main.shown<WizardAgreementFragment>() }
        assertTrue(app.idleUntil { wizard() != null })
        val form = wizard()!!.getBinding()
        assertEquals(View.VISIBLE, form.llZafAgreements.visibility)

        form.labelSix.performClick()
        val dialog = { main.shown<AgreementsDialog>() }
        assertTrue(app.idleUntil { dialog() != null })
        assertEquals(form.labelSix.context.getString(ResourceIds2.resId2131953545), dialog()!!.binding.title.text.toString())
        assertEquals(AppConfig2.webviewHost + AppConfig2.customerAgreementPath, shadowOf(dialog()!!.binding.webview).lastLoadedUrl)
        dialog()!!.binding.image.performClick()
        assertTrue(app.idleUntil { dialog() == null })

        // The account opens only once the three agreements are accepted.
        form.materialCheckBox.isChecked = true
        form.materialCheckBoxSecond.isChecked = true
        assertFalse(form.button.isEnabled)
        form.materialCheckBoxThird.isChecked = true
        form.button.performClick()
        assertTrue(app.idleUntil { app.backend.accountsOf(user).count { !it.isDemo } == 2 })
    }

    @Test
    fun theStylesheetScriptHoldsNoLineBreakOnceThePageFinishes() {
        app.signedIn().apply { countryCode = "ZAF" }
        val main = app.start()
        app.addRealAccount(main)
        assertTrue(app.idleUntil { main.shown<WizardAgreementFragment>() != null })
        main.shown<WizardAgreementFragment>()!!.getBinding().labelSix.performClick()
        assertTrue(app.idleUntil { main.shown<AgreementsDialog>() != null })
        val page = main.shown<AgreementsDialog>()!!.binding.webview
        page.webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        // A line break inside the script's string literal stops the script from parsing.
        val script = shadowOf(page).lastLoadedUrl
        assertTrue(script.startsWith("javascript:"))
        assertFalse(script.contains('\n'))
    }
}
