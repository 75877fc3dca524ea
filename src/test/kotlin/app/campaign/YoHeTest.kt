package app.campaign

import android.view.MotionEvent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.auth.social2.openEmailPage
import app.auth.social2.page
import app.emailsignup.EmailSignUpFragment
import io.aldemex.pub.sdk.YoHe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import server.FeedbackCampaigns
import org.robolectric.RobolectricTestRunner
import registration.CreateUserFragment
import registration.RegistrationWizardFragment
import resources.R
import testsupport.StandInApp
import testsupport.dynamicLink
import testsupport.tap

/** Job 112: the main screen sets the feedback-campaign SDK up, and its first request goes out. */
@RunWith(RobolectricTestRunner::class)
class YoHeTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun theMainScreenSetsTheCampaignSdkUp() {
        app.start()
        val sdk = YoHe.sdk as YoHeImpl
        assertEquals("YOHE_APP_ID", sdk.appId)
        assertTrue(sdk.properties.containsKey("appsFlyerUID"))
    }

    /** Job 112: the campaigns load from the campaign service; one targeted at an event shows over the screen, and its show is counted. */
    @Test
    fun aCampaignTargetedAtAnEventShowsOverTheScreen() {
        app.start()
        val sdk = YoHe.sdk as YoHeImpl
        assertTrue(app.idleUntil { FeedbackCampaigns.EVENT in sdk.loadedCampaigns })
        sdk.startCampaign(FeedbackCampaigns.EVENT)
        assertTrue(app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val shown = ArrayList<android.view.View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "How do you like the app?", android.view.View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(shown.isNotEmpty())
        assertTrue(app.idleUntil { app.server.campaigns.visits[1] == 1 })
    }

    /** Job 112: a guest signs up, confirms the email and completes the registration form; the campaign Remote Config names for a completed registration shows. */
    @Test
    fun theRegistrationCampaignShowsOnceARegistrationCompletes() {
        val main = app.start()
        with(app.page<EmailSignUpFragment>(app.openEmailPage(main, R.id.menu_registration)).binding) {
            etFirstName.setText("Kofi")
            etLastName.setText("Mensah")
            etEmail.setText("kofi.mensah@example.com")
            etPassword.setText("accra2024")
            submitButton.performClick()
        }
        assertTrue(app.idleUntil { app.backend.users.isNotEmpty() })
        main.handleDeepLinkIntent(dynamicLink("https://lanrevex.page.link/oauth/confirm?code=${app.backend.confirmationCode(app.backend.users.single())}"))
        assertTrue(app.idleUntil { (main.supportFragmentManager.findFragmentById(R.id.container) as? RegistrationWizardFragment)?.childFragmentManager?.fragments?.any { it is CreateUserFragment && it.binding.addressInput.text?.isNotEmpty() == true } == true })
        val form = (main.supportFragmentManager.findFragmentById(R.id.container) as RegistrationWizardFragment).childFragmentManager.fragments.first { it is CreateUserFragment } as CreateUserFragment
        assertTrue(app.idleUntil { FeedbackCampaigns.REGISTRATION in (YoHe.sdk as YoHeImpl).loadedCampaigns })
        form.binding.etPhone.setText("+12025550187")
        form.binding.saveButton.performClick()
        assertTrue(app.idleUntil { app.server.campaigns.visits[2] == 1 && ShadowDialog.getLatestDialog()?.isShowing == true })
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        val shown = ArrayList<android.view.View>().also { window.findViewsWithText(it, "How do you like the app?", android.view.View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(shown.isNotEmpty())
        // A finger rates 4 on the slider under the "4", types a comment and taps Send.
        val slider = window.findViewById<SeekBar>(com.lanrevex.R.id.slider)
        val four = window.findViewById<LinearLayout>(com.lanrevex.R.id.value_container).getChildAt(3) as TextView
        assertTrue(app.idleUntil { slider.isShown && slider.max > 0 && four.width > 0 && four.text == "4" })
        val x = four.left + four.width / 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, slider.height / 2f, 0)) }
        val comment = window.findViewById<EditText>(com.lanrevex.R.id.form_input_field)
        assertTrue(comment.isShown && comment.width == slider.width)
        comment.setText("Fewer steps to sign up")
        tap(window.findViewById(com.lanrevex.R.id.btn), "Send")
        // The form closes once its required rating is given (an unrated form stays, its button off).
        assertTrue(app.idleUntil { !ShadowDialog.getLatestDialog().isShowing })
        // The answers reach the campaign service: the SDK's queue sends once a second, and a failed send
        // is tried again 10 s later, three times, so the wait outlasts one such round.
        assertTrue(app.idleUntil(60) {
            synchronized(app.server.campaigns) { app.server.campaigns.answers[2].orEmpty().toList() }.flatMap { it.getAsJsonArray("pages") }
                .flatMap { it.asJsonObject.getAsJsonArray("fields") }.map { it.asJsonObject }
                .let { fields -> fields.any { it["fieldId"].asString == "rating-2" && it["value"]?.asInt == 4 } && fields.any { it["fieldId"].asString == "comment-2" && it["value"]?.asString == "Fewer steps to sign up" } }
        })
    }
}
